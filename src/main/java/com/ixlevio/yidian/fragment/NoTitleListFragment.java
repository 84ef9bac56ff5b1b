package com.ixlevio.yidian.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.view.SwipeListView;
import com.ixlevio.yidian.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment without a title: pull down to refresh (onRefresh, page 0), scroll to the end to load the
 * next page (onLoad); footerView is the list's footer.
 */
public class NoTitleListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected List<T> datas = new ArrayList<>();
    protected BaseAdapter adapter;
    protected SwipeListView mListView;
    protected int currentPage = 0;
    protected LinearLayout footerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_list_fragment, container, false);
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setVisibility(View.GONE);
        loadingLayout = view.findViewById(R.id.loading_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.base_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView = (SwipeListView) view.findViewById(R.id.base_list);
        footerView = new LinearLayout(inflater.getContext());
        footerView.setOrientation(LinearLayout.VERTICAL);
        mListView.addFooterView(footerView, null, false);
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
        return view;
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

    /** Called when an answer leaves the list empty. */
    public void onEmpty() {
    }

    /** Ends the refresh/load-more state after an answer. */
    public void setSwipeRefreshLoadedState() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        loading = false;
        if (datas == null || datas.isEmpty()) onEmpty();
    }
}
