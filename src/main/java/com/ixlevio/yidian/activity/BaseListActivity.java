package com.ixlevio.yidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List screen: pull down to refresh (onRefresh, page 0), scroll to the end to load the next page (onLoad).
 */
public class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected List<T> datas = new ArrayList<>();
    protected BaseAdapter adapter;
    protected SwipeListView mListView;
    protected int currentPage = 0;
    protected EmptyLayout emptyLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_list_activity);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.base_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView = (SwipeListView) findViewById(R.id.base_list);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && !loading && datas != null && !datas.isEmpty()
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    loading = true;
                    onLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        emptyLayout = new EmptyLayout(this);
        emptyLayout.setVisibility(View.GONE);
        ((FrameLayout) findViewById(R.id.base_list_frame)).addView(emptyLayout);
    }

    /** Load more: asks for the next page. */
    public void onLoad() {
        currentPage++;
    }

    /** Pull to refresh: starts again from page 0. */
    @Override
    public void onRefresh() {
        currentPage = 0;
    }

    /** Ends the refresh/load-more state after an answer; shows the empty layout when the list is empty. */
    public void setSwipeRefreshLoadedState() {
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        if (emptyLayout.getChildCount() > 0) {
            emptyLayout.setVisibility(datas == null || datas.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Shown over the list when it is empty. */
    public static class EmptyLayout extends FrameLayout {

        public EmptyLayout(Context context) {
            super(context);
        }

        public void setEmptyLayout(int layoutResID) {
            removeAllViews();
            inflate(getContext(), layoutResID, this);
        }
    }
}
