/*
 * Shows a fixed under-review notice on the home tab, in the layout shared with the frozen-shop
 * screen.
 */
package com.ixlevio.yidian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;

/**
 * Home page of a factory whose shop is under review.
 */
public class ShopAuditFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_shop_state, container, false);
        // titleBar comes from BaseFragment's inflater factory, so screen_shop_state must contain a
        // TitleBar.
        setTitleBar("首页");
        ((TextView) view.findViewById(R.id.message_view)).setText("您的店铺正在审核中，审核通过后即可使用");
        return view;
    }
}
