package com.ixlevio.yidian.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.view.TitleBar;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Bus;

/**
 * Base of the app's fragments: Flux dispatcher, last store status, and the title bar of the fragment's layout.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected Dispatcher dispatcher = Dispatcher.get(new Bus());
    protected String status;
    protected String msg;
    protected TitleBar titleBar;
    protected View loadingLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /** The fragment's inflater keeps the TitleBar it creates, so titleBar is set as soon as the layout is inflated. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        inflater = inflater.cloneInContext(inflater.getContext());
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                if (!TitleBar.class.getName().equals(name)) return null;
                titleBar = new TitleBar(context, attrs);
                return titleBar;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        return inflater;
    }

    public void setTitleBar(String title) {
        titleBar.setTitle(title);
    }

    /** Called by the fragments with the store's status after each answer: hides the overlay, toasts a failure. */
    protected void onReponse(String status) {
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        if ("ERROR".equals(status) && !TextUtils.isEmpty(msg) && mContext != null) {
            LZToast.getInstance(mContext).showToast(msg);
        }
    }
}
