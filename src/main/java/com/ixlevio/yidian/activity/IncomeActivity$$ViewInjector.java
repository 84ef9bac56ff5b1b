/*
 * Binds IncomeActivity's annotated views and click methods to an inflated view tree. inject looks
 * up each id in source and casts it into the matching field. It also attaches a click listener to
 * each tappable view that calls the target's handler method. The base injector runs first so that
 * the parent screen's fields are bound as well. reset clears the four view fields after the
 * parent's reset but leaves the click listeners on the views.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.MagicTextView;

public class IncomeActivity$$ViewInjector<T extends IncomeActivity>
    extends BaseActivity$$ViewInjector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    super.inject(finder, target, source);
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field or method in that error.
    View view = (View)finder.findRequiredView(source, R.id.balance_view, "field 'balanceView'");
    // castView fails with an error naming the field if the view is not of the field's declared
    // type.
    target.balanceView = ((MagicTextView)finder.castView(view, R.id.balance_view, "field 'balanceView'"));
    view = (View)finder.findRequiredView(source, R.id.withdraw_fr_tv, "field 'freezeView'");
    target.freezeView = ((TextView)finder.castView(view, R.id.withdraw_fr_tv, "field 'freezeView'"));
    view = (View)finder.findRequiredView(source, R.id.finished_income_tv, "field 'finishedView'");
    target.finishedView = ((TextView)finder.castView(view, R.id.finished_income_tv, "field 'finishedView'"));
    view = (View)finder.findRequiredView(source, R.id.unfinished_income_tv, "field 'unfinishedView'");
    target.unfinishedView = ((TextView)finder.castView(view, R.id.unfinished_income_tv, "field 'unfinishedView'"));
    ((View)finder.findRequiredView(source, R.id.withdraw_view, "method 'withdrawClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // DebouncingOnClickListener drops a click that arrives while a previous click is still being
      // handled, so a double tap does not open two screens.
      @Override
      public void doClick(View clickedView)
      {
        target.withdrawClick();
      }
    });
    ((View)finder.findRequiredView(source, R.id.withdraw_apply_fr, "method 'onWitdrawApplay'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onWitdrawApplay();
      }
    });
    ((View)finder.findRequiredView(source, R.id.withdraw_record_view, "method 'onWithdrawRecord'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onWithdrawRecord();
      }
    });
    ((View)finder.findRequiredView(source, R.id.finished_income_view, "method 'finishedIncome'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.finishedIncome();
      }
    });
    ((View)finder.findRequiredView(source, R.id.unfinished_income_view, "method 'unFinishedIncome'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.unFinishedIncome();
      }
    });
  }

  @Override
  public void reset(T target)
  {
    super.reset(target);
    // Only the view fields are cleared; the click listeners still hold the target.
    target.balanceView = null;
    target.freezeView = null;
    target.finishedView = null;
    target.unfinishedView = null;
  }
}
