/*
 * Binds the five views of a shop row to a ProxyShopAdpater.ViewHolder and clears them again.
 * inject finds each id in the source view, failing with the quoted field text when it is absent,
 * and casts it to the field type. reset nulls every field.
 */
package com.ixlevio.yidian.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class ProxyShopAdpater$ViewHolder$$ViewInjector<T extends com.ixlevio.yidian.adapter.ProxyShopAdpater.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar_view, "field 'avatarView'");
        target.avatarView = finder.castView(view, R.id.avatar_view, "field 'avatarView'");
        view = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
        target.nameView = finder.castView(view, R.id.name_view, "field 'nameView'");
        view = finder.findRequiredView(source, R.id.address_view, "field 'addressView'");
        target.addressView = finder.castView(view, R.id.address_view, "field 'addressView'");
        view = finder.findRequiredView(source, R.id.cancel_agent, "field 'cancelAgent'");
        target.cancelAgent = finder.castView(view, R.id.cancel_agent, "field 'cancelAgent'");
        view = finder.findRequiredView(source, R.id.item, "field 'item'");
        // item is a plain View field, so the view is stored without a cast.
        target.item = view;
    }

    @Override public void reset(T target) {
        target.avatarView = null;
        target.nameView = null;
        target.addressView = null;
        target.cancelAgent = null;
        target.item = null;
    }
}
