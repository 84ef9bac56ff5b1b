/*
 * Callback for actions on one goods item; every method receives the GOODS object that the action
 * targets.
 */
package com.ixlevio.yidian.callback;

import com.ixlevio.yidian.bean.GOODS;

public interface GoodsCallBack {
    public void onGoodsDetail(GOODS good);

    public void onDel(GOODS good);

    public void onEdit(GOODS good);

    public void onSale(GOODS good);

    public void onShare(GOODS good);

    void offSale(GOODS goodInfo);
}
