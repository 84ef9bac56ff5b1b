/*
 * Connects MemberFragment to its inflated layout. inject looks up each view id in source, stores
 * msg_dot and annual_view in the fragment's fields, and attaches click listeners that forward to
 * the fragment's handler methods. annual_view gets both a field and a click handler; the others
 * get only a handler. reset clears the two fields again.
 */
package com.ixlevio.yidian.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;

/**
 * Generic over T, so a subclass of MemberFragment is bound through the same code.
 */
public class MemberFragment$$ViewInjector<T extends MemberFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the view passed to ButterKnife.inject, which for MemberFragment is mainView from
   * onCreateView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error findRequiredView raises when the id is not in
    // the layout.
    view = (View) finder.findRequiredView(source, R.id.msg_dot, "field 'msgDot'");
    target.msgDot = view;
    view = (View) finder.findRequiredView(source, R.id.annual_view, "field 'annualView' and method 'onAnnualClick'");
    // castView fails with the given description if the found view is not a TextView.
    target.annualView = (TextView) finder.castView(view, R.id.annual_view, "field 'annualView'");
    // DebouncingOnClickListener lets one click through per frame, so a fast double tap does not
    // run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onAnnualClick();
        }
      });
    // From here on each view is bound only for its click; no reference to it is kept in the
    // fragment.
    view = (View) finder.findRequiredView(source, R.id.user_info_view, "method 'onUserClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onUserClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.withdraw_view, "method 'onWithdrawClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onWithdrawClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.invite_code_view, "method 'onInviteClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onInviteClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.message_view, "method 'onMessageClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onMessageClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.help_view, "method 'onHelp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onHelp();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.feedback_view, "method 'onFeedBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onFeedBack();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.update_view, "method 'onUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onUpdate();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.about_us_view, "method 'onAbout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onAbout();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.logout_btn, "method 'onLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onLogout();
        }
      });
  }

  /**
   * Drops the two view references; the click listeners attached in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.msgDot = null;
    target.annualView = null;
  }
}
