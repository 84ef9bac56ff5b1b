/*
 * Binds ChangePasswordActivity's three password fields and its visibility switch by id after the
 * base class's bindings, casting each to its field type; reset clears these four references after
 * the base reset.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.view.SwitchButton;

public class ChangePasswordActivity$$ViewInjector<T extends ChangePasswordActivity> extends BaseActivity$$ViewInjector<T>
{
  @Override
  public void inject( ButterKnife.Finder finder, T target, Object source )
  {
    super.inject(finder, target, source);
    View view;
    // Each required lookup throws, quoting the description, if the id is missing, and castView
    // throws if the view is not of the field's type.
    view = (View) finder.findRequiredView( source, R.id.oldPassword, "field 'oldPassword'" );
    target.oldPassword = (EditText) finder.castView( view, R.id.oldPassword, "field 'oldPassword'" );
    view = (View) finder.findRequiredView( source, R.id.newPassword, "field 'newPassword'" );
    target.newPassword = (EditText) finder.castView( view, R.id.newPassword, "field 'newPassword'" );
    view = (View) finder.findRequiredView( source, R.id.surePassword, "field 'surePassword'" );
    target.surePassword = (EditText) finder.castView( view, R.id.surePassword, "field 'surePassword'" );
    view = (View) finder.findRequiredView( source, R.id.showSwitch, "field 'showSwitch'" );
    target.showSwitch = (SwitchButton) finder.castView( view, R.id.showSwitch, "field 'showSwitch'" );
  }

  @Override
  public void reset( T target )
  {
    super.reset(target);
    target.oldPassword = null;
    target.newPassword = null;
    target.surePassword = null;
    target.showSwitch = null;
  }
}
