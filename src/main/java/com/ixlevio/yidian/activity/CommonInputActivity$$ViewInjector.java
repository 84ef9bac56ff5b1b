/*
 * Binds CommonInputActivity's single text field by id after the base class's bindings, and clears
 * that reference in reset after the base reset.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class CommonInputActivity$$ViewInjector<T extends CommonInputActivity> extends BaseActivity$$ViewInjector<T>
{
  @Override
  public void inject( ButterKnife.Finder finder, T target, Object source )
  {
    super.inject(finder, target, source);
    View view;
    // Throws, quoting the description, if the layout has no such id.
    view = (View) finder.findRequiredView( source, R.id.content_view, "field 'contentView'" );
    target.contentView = (EditText) finder.castView( view, R.id.content_view, "field 'contentView'" );
  }

  @Override
  public void reset( T target )
  {
    super.reset(target);
    target.contentView = null;
  }
}
