/*
 * Store change event whose getAction always returns null, so it carries no action.
 */
package com.ixlevio.yidian.flux.events;

import com.ixlevio.yidian.flux.store.Store;

public class ShowHomePageEvent implements Store.StoreChangeEvent {
    @Override
    public String getAction() {
        return null;
    }
}
