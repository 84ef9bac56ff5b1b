/*
 * Hosts a GoodsListFragment for one goods type. The title and type_id extras are read before the
 * layout is set, the title bar is set from the title, and the fragment built from type_id is put
 * into the content container.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.fragment.GoodsListFragment;

/**
 * 商品列表
 */

public class GoodsListActivity extends BaseActivity {

    private String title;
    private String typeId;
    private GoodsListFragment goodsListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be supplied; missing extras throw here.
        title = getIntent().getExtras().getString("title");
        typeId = getIntent().getExtras().getString("type_id");
        setContentView(R.layout.activity_goods_list);
        initView();


    }

    private void initView() {
        initTitle(title);
        goodsListFragment = GoodsListFragment.newInstance(typeId);
        // replace clears whatever is already in content_view, so a recreated activity ends up with
        // only this new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, goodsListFragment).commit();
    }
}
