/*
 * Dispatches goods actions for publishing, editing and checking a GOODS object, and each of them
 * places the object under the key data. A single instance is created on the first get call and
 * reused after that.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class PublishGoodsActionsCreator {
    private static PublishGoodsActionsCreator instance;
    final Dispatcher dispatcher;

    private PublishGoodsActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static PublishGoodsActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new PublishGoodsActionsCreator(dispatcher);
        }
        return instance;
    }

    public void publishGoods(GOODS goods) {
        dispatcher.dispatch("publish-goods", "data", goods);
    }

    public void editGoods(GOODS goods) {
        dispatcher.dispatch("edit-goods", "data", goods);
    }

    /**
     * The check action adds the is-package flag as a second key beside the goods.
     */
    public void check(GOODS goods, boolean isPackage) {
        dispatcher.dispatch("check-goods", "data", goods, "is-package", isPackage);
    }

}
