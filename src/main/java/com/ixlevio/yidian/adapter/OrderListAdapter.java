/*
 * Shows a list of ORDER objects as rows, each with a status label, order number, totals, a nested
 * list of goods and a badge for unread orders. getRealView reuses or inflates a row and gives its
 * SwipeListView a new OrderGoodsAdapter for the order's goods. changeStatus then sets the label,
 * refund note and ship button from the status code. The commission and reseller lines depend on
 * the member type of the user read from YSharePreference on each bind. Taps on the nested goods
 * list go to the ItemClick given to the constructor, with the outer row position.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.DeliveryGoodsActivity;
import com.ixlevio.yidian.bean.ORDER;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.utils.YSharePreference;
import com.ixlevio.yidian.view.SwipeListView;
import com.lizhi.library.utils.LZUtils;

import info.hoang8f.widget.FButton;

import java.util.List;

public class OrderListAdapter extends ListBaseAdapter<ORDER> {

    /**
     * Must be non-null, because the nested list's click handler calls it without a check.
     */
    private ItemClick itemClick;

    public OrderListAdapter(Context context, List<ORDER> arrays, ItemClick itemClick) {
        super(context, arrays);
        this.itemClick = itemClick;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        final ORDER order = arrays.get(position);
        ViewHolder viewHodler;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.order_list_item, null);
            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        USER user = YSharePreference.getInstance().getUser();

        // A new goods adapter is built on every bind, so a reused row never keeps the goods of the
        // order it showed before.
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(mContext, order.getGoods());

        viewHodler.listView.setAdapter(adapter);
        // The index within the goods list is ignored, so a tap on any goods line reports the whole
        // order's position.
        viewHodler.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                itemClick.onItemClick(position);
            }
        });
        viewHodler.listView.setCanSwipe(false);

        changeStatus(viewHodler, order);

        viewHodler.orderSnView.setText("订单号：" + order.getOrder_sn());

        // With no stored user, the reseller, commission and total views are not touched, so a
        // reused row keeps what its previous order set there.
        if (user != null) {
            // Only a member whose type equals the FACTORY code sees the commission line and, when
            // the order has a reseller, the reseller line. Other members get both hidden.
            if (user.getMember_type() == USER.Type.toInteger(USER.Type.FACTORY)) {
                viewHodler.commissionMoneyView.setVisibility(View.VISIBLE);
                viewHodler.commissionMoneyView.setText("分利:￥-" + order.getCommission_total_money());
                // The reseller id is turned into an Integer and compared with 0. A value of 0
                // means no reseller and hides the line, and any other value, say 12, shows the
                // shop name followed by "(ID: 12)".
                if (Integer.valueOf(order.getReseller_shop_id1()) != 0) {
                    viewHodler.resellerIdView.setVisibility(View.VISIBLE);
                    viewHodler.resellerIdView.setText(order.getShop_name() + " (ID: " + order.getReseller_shop_id1() + ")");
                } else {
                    viewHodler.resellerIdView.setVisibility(View.GONE);
                }
            } else {
                viewHodler.resellerIdView.setVisibility(View.GONE);
                viewHodler.commissionMoneyView.setVisibility(View.GONE);
            }
            viewHodler.totalIncomeView.setText("总计:￥" + LZUtils.priceFormat(order.getTotal_price()));


        }
        // A getReaded() of 0 marks the order as unread and shows the newOrder badge, and any other
        // value hides it.
        if (order.getReaded() == 0) {
            viewHodler.newOrder.setVisibility(View.VISIBLE);
        } else {
            viewHodler.newOrder.setVisibility(View.GONE);
        }
        // The row is returned directly rather than through the parent adapter's getRealView.
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    /**
     * Holds the row's views, filled by ButterKnife.inject from the id on each field. It is kept as
     * the row's tag so a reused row skips the lookup.
     */
    protected class ViewHolder {

        @InjectView(R.id.status_view)
        TextView statusView;

        @InjectView(R.id.status_view1)
        TextView statusView1;

        @InjectView(R.id.order_sn_view)
        TextView orderSnView;

        @InjectView(R.id.resellers_id_view)
        TextView resellerIdView;

        @InjectView(R.id.total_income_view)
        TextView totalIncomeView;

        @InjectView(R.id.commission_total_money_view)
        TextView commissionMoneyView;

        @InjectView(R.id.express_view)
        FButton expressBtn;

        @InjectView(R.id.list_view)
        SwipeListView listView;

        @InjectView(R.id.new_order)
        View newOrder;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Maps the order's status string to a label, a label color, the refund note in statusView1 and
     * the ship button. The codes are "0" unpaid, "1" not shipped, "2" shipped, "3" and "4" both
     * done, "-1" cancelled, "-3" returned and "-2" refunded. The status must be non-null, as a
     * switch on a null String throws. An unknown code leaves all four views as the reused row had
     * them.
     */
    private void changeStatus(ViewHolder viewHolder, final ORDER order) {
        switch (order.getStatus()) {
            case "0":
                viewHolder.statusView.setText("未支付");
                viewHolder.statusView.setTextColor(Color.parseColor("#d00000"));
                viewHolder.statusView1.setVisibility(View.GONE);
                viewHolder.expressBtn.setVisibility(View.GONE);
                break;
            case "1":
                viewHolder.statusView.setText("未发货");
                viewHolder.statusView.setTextColor(Color.parseColor("#eb9b00"));
                // An ask_refund_time other than "0" means a refund or return was asked for, so the
                // grey note is shown beside the label. The value must be non-null, since equals is
                // called on it.
                if (!order.getAsk_refund_time().equals("0")) {
                    viewHolder.statusView1.setVisibility(View.VISIBLE);
                    viewHolder.statusView1.setText("(退货退款中)");
                    viewHolder.statusView1.setTextColor(Color.parseColor("#999999"));
                } else {
                    viewHolder.statusView1.setVisibility(View.GONE);
                }
                USER user = YSharePreference.getInstance().getUser();
                if (user != null) {
                    // Only FACTORY members get the ship button, which opens DeliveryGoodsActivity
                    // with the order id under the extra key "data". With no stored user the button
                    // keeps its previous visibility and listener.
                    if (user.getMember_type() == USER.Type.toInteger(USER.Type.FACTORY)) {
                        viewHolder.expressBtn.setVisibility(View.VISIBLE);
                        viewHolder.expressBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, DeliveryGoodsActivity.class);
                                intent.putExtra("data", order.getId());
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        viewHolder.expressBtn.setVisibility(View.GONE);
                    }
                }

                break;
            case "2":
                viewHolder.statusView.setText("已发货");
                viewHolder.statusView.setTextColor(Color.parseColor("#02a2e0"));
                if (!order.getAsk_refund_time().equals("0")) {
                    viewHolder.statusView1.setVisibility(View.VISIBLE);
                    viewHolder.statusView1.setText("(退货退款中)");
                    viewHolder.statusView1.setTextColor(Color.parseColor("#999999"));
                } else {
                    viewHolder.statusView1.setVisibility(View.GONE);
                }
                viewHolder.expressBtn.setVisibility(View.GONE);
                break;
            case "3":
            case "4":
                viewHolder.statusView.setText("完成");
                viewHolder.statusView.setTextColor(Color.parseColor("#8dcc01"));
                viewHolder.statusView1.setVisibility(View.GONE);
                viewHolder.expressBtn.setVisibility(View.GONE);
                break;
            case "-1":
                viewHolder.statusView.setText("取消");
                viewHolder.statusView.setTextColor(Color.parseColor("#999999"));
                viewHolder.statusView1.setVisibility(View.GONE);
                viewHolder.expressBtn.setVisibility(View.GONE);
                break;
            case "-3":
                viewHolder.statusView.setText("已退货");
                viewHolder.statusView.setTextColor(Color.parseColor("#999999"));
                viewHolder.statusView1.setVisibility(View.GONE);
                viewHolder.expressBtn.setVisibility(View.GONE);
                break;
            case "-2":
                viewHolder.statusView.setText("已退款");
                viewHolder.statusView.setTextColor(Color.parseColor("#999999"));
                viewHolder.statusView1.setVisibility(View.GONE);
                viewHolder.expressBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the outer row position when any line in an order's nested goods list is tapped.
     */
    public interface ItemClick {
        void onItemClick(int position);
    }
}
