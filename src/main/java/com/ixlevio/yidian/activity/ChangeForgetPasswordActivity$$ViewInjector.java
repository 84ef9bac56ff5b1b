/*
 * Binds ChangeForgetPasswordActivity's views after the base class's bindings: it finds the
 * password field and the commit button by id, and sends button clicks to CommitBtn through a
 * debouncing listener; reset clears the field reference after the base reset.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;

public class ChangeForgetPasswordActivity$$ViewInjector<T extends ChangeForgetPasswordActivity> extends BaseActivity$$ViewInjector<T>
{
    @Override
    public void inject( ButterKnife.Finder finder, final T target, Object source )
    {
        super.inject(finder, target, source);
        View view;
        // findRequiredView throws, quoting the given description, if the id is absent from source,
        // so the layout must hold both ids.
        view = (View) finder.findRequiredView( source, R.id.password_et, "field 'passwordView'" );
        target.passwordView = (EditText) finder.castView( view, R.id.password_et, "field 'passwordView'" );
        view = (View) finder.findRequiredView( source, R.id.commit_btn, "method 'CommitBtn'" );
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick( android.view.View view )
            {
                target.CommitBtn();
            }
        } );
    }

    @Override
    public void reset( T target )
    {
        super.reset(target);
        target.passwordView = null;
    }
}
