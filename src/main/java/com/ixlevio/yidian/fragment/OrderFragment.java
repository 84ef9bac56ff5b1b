/*
 * Hosts the order management screen: a tab strip over a pager with one order list page per status
 * category. onCreateView inflates the layout and binds the two views, then initView builds the
 * categories, creates one OrderListFragment per category status and gives the categories to a
 * pager adapter. The adapter takes its page titles from its own category list and its pages from
 * the shared fragments list, so both depend on getTabs returning the same order on each call.
 */
package com.ixlevio.yidian.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.WechatTab;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @InjectView(R.id.tabs)
    WechatTab tabs;
    @InjectView(R.id.view_pager)
    ViewPager viewPager;
    private MyPagerAdapter adapter;
    /**
     * Copied into each category's type field. Nothing in this class assigns it, so it stays at its
     * default of 0.
     */
    private int type;

    /**
     * initView fills this in category order, and the adapter's getItem reads page i from it. Its
     * size must therefore equal the number of categories the adapter reports.
     */
    public List<OrderListFragment> fragments = new ArrayList<>();



    public static OrderFragment newInstance(String param1, String param2) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Binding must come before initView, which uses both tabs and viewPager.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }


    private void initView() {
        setTitleBar("订单管理");
        FragmentManager fm = getChildFragmentManager();
        List<ORDER_CATEGORY> categories = getTabs();
        // The off-screen limit equals the page count (seven), so the pager keeps every order page
        // alive instead of rebuilding pages as the user swipes.
        viewPager.setOffscreenPageLimit(categories.size());
        for (int i = 0; i < categories.size(); i++) {
            OrderListFragment fragment = OrderListFragment.newInstance(categories.get(i).status);
            fragments.add(fragment);
        }
        // getTabs builds a fresh list with the same seven entries in the same order, so title i
        // here matches page i in fragments.
        adapter = new MyPagerAdapter(fm, getTabs());
        viewPager.setAdapter(adapter);
        // The strip is attached after the adapter is set so it can read the page titles.
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Builds the seven tabs in fixed display order. Each status string is passed unchanged to
     * OrderListFragment. Some hold two values joined by a comma, such as "3,4" for "完成" and
     * "-2,-3" for "退货/退款".
     */
    private List<ORDER_CATEGORY> getTabs() {

        List<ORDER_CATEGORY> tabs = new ArrayList<>();
        ORDER_CATEGORY category1 = new ORDER_CATEGORY();
        category1.name = "全部";
        category1.status = "-100";
        category1.type = type;
        ORDER_CATEGORY category2 = new ORDER_CATEGORY();
        category2.name = "未支付";
        category2.type = type;
        category2.status = "0";
        ORDER_CATEGORY category3 = new ORDER_CATEGORY();
        category3.name = "未发货";
        category3.type = type;
        category3.status = "1";
        ORDER_CATEGORY category4 = new ORDER_CATEGORY();
        category4.name = "已发货";
        category4.type = type;
        category4.status = "2";
        ORDER_CATEGORY category5 = new ORDER_CATEGORY();
        category5.name = "完成";
        category5.type = type;
        category5.status = "3,4";
        ORDER_CATEGORY category6 = new ORDER_CATEGORY();
        category6.name = "取消";
        category6.type = type;
        category6.status = "-1";
        ORDER_CATEGORY category7 = new ORDER_CATEGORY();
        category7.name = "退货/退款";
        category7.type = type;
        category7.status = "-2,-3";
        tabs.add(category1);
        tabs.add(category2);
        tabs.add(category3);
        tabs.add(category4);
        tabs.add(category5);
        tabs.add(category6);
        tabs.add(category7);


        return tabs;
    }

    /**
     * Plain holder for one tab: its label, the status filter string its page loads with, and the
     * copied type.
     */
    public class ORDER_CATEGORY {
        public String name;
        public String status;
        public int type;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<ORDER_CATEGORY> categories;

        public MyPagerAdapter(FragmentManager fm, List<ORDER_CATEGORY> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return categories.get(position).name;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        /**
         * POSITION_NONE tells the pager that every page is stale on notifyDataSetChanged, so it
         * asks for pages again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Returns the prebuilt instance. FragmentPagerAdapter calls getItem only when the child
         * fragment manager has no fragment stored for that position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);
        }
    }


}
