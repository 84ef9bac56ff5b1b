/*
 * Shows a single order's detail screen and lets a factory member act on it: change the price while
 * the order is unpaid, ship it, agree to or reject a refund request, chat with the buyer or phone
 * them. `onCreate` reads the order passed under "data" in the intent. Each `onResume` registers
 * the OrderStore and this activity on the dispatcher and asks OrderActionsCreator to reload the
 * order by id; `onPause` unregisters both. Store change events arrive in `onResponse`. The detail
 * result replaces `order` and rebuilds the screen through `initData`, which calls `showRefund` and
 * `changeStatus`. Two other statuses only trigger another reload.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.google.gson.internal.LinkedTreeMap;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.DividendDialogAdapter;
import com.ixlevio.yidian.adapter.ImgAdapter;
import com.ixlevio.yidian.adapter.OrderGoodsAdapter;
import com.ixlevio.yidian.bean.COMMISSION;
import com.ixlevio.yidian.bean.ORDER;
import com.ixlevio.yidian.bean.ORDER_GOODS;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.OrderActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.OrderStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.lizhi.library.widget.CustomDialog;
import com.lizhi.library.widget.LZGridView;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import info.hoang8f.widget.FButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FactoryOrderDetailActivity extends BaseActivity {

	@InjectView(R.id.status_view)
	TextView statusView;
	@InjectView(R.id.status_view1)
	TextView statusView1;
	@InjectView(R.id.order_sn_view)
	TextView orderSnView;
	@InjectView(R.id.order_addtime_view)
	TextView dateView;
	@InjectView(R.id.consignee_view)
	TextView consigneeView;
	@InjectView(R.id.mobile_view)
	TextView mobileView;
	@InjectView(R.id.list_view)
	ListView listView;
	@InjectView(R.id.name_mobile_view)
	TextView nameMobileView;
	@InjectView(R.id.address_view)
	TextView addressView;
	@InjectView(R.id.commission_view)
	TextView commissionView;
	@InjectView(R.id.total_income_view)
	TextView totalIncomeView;
	@InjectView(R.id.real_pay_view)
	TextView realPayView;
	@InjectView(R.id.delivery_btn)
	Button deliveryBtn;
	@InjectView(R.id.distributor_info_view)
	LinearLayout distributorInfoView;
	@InjectView(R.id.address_ll)
	LinearLayout addressLL;
	@InjectView(R.id.logistics_company)
	TextView logisticsCompany;
	@InjectView(R.id.logistics_id)
	TextView logisticsID;
	@InjectView(R.id.resellers_view)
	TextView resellersView;
	@InjectView(R.id.logistics_layout)
	View logisticsLayout;
	@InjectView(R.id.invoice_layout)
	LinearLayout invoiceLayout;
	@InjectView(R.id.invoice_title)
	TextView invoiceTitle;
	@InjectView(R.id.invoice_con)
	TextView invoiceCon;
	@InjectView(R.id.click_pay)
	TextView clickPay;
	@InjectView(R.id.refund)
	View refund;
	@InjectView(R.id.refund_title)
	TextView refundTitle;
	@InjectView(R.id.refund_time_text)
	TextView refundTimeText;
	@InjectView(R.id.refund_reason_title)
	TextView refundReasonTitle;
	@InjectView(R.id.refund_reason_text)
	TextView refundReasonText;

	@InjectView(R.id.refund_memo)
	View refundMemo;
	@InjectView(R.id.refund_memo_title)
	TextView refundMemoTtile;
	@InjectView(R.id.refund_memo_text)
	TextView refundMemoText;
	@InjectView(R.id.refund_result)
	View refundResult;
	@InjectView(R.id.refund_result_text)
	TextView refundResultText;
	@InjectView(R.id.refund_result_time)
	View refundResultTime;
	@InjectView(R.id.refund_result_time_text)
	TextView refundResultTimeText;
	@InjectView(R.id.agree_button)
	View agreeButton;
	@InjectView(R.id.contact)
	LinearLayout contact;
	@InjectView(R.id.pic_list_view)
	LZGridView picListView;
	@InjectView(R.id.pic_view)
	LinearLayout picView;

	/**
	 * Starts as the intent's copy. It is replaced by the store's copy on each detail response, and
	 * every click handler reads this field at the time of the click.
	 */
	private ORDER order;
	/**
	 * This field and `actionsCreator` are first set in `onResume`. Anything that uses them, such
	 * as the price dialog's commit, therefore needs the activity to have resumed at least once.
	 */
	private OrderStore orderStore;
	private OrderActionsCreator actionsCreator;
	/**
	 * Set only inside `initData`. `showRefund` reads this field, so it must not run before
	 * `initData` has assigned it.
	 */
	private USER user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Until the first detail response arrives, this intent copy is the order that all handlers
		// and the reload request see.
		order = (ORDER) getIntent().getExtras().getSerializable("data");
		setContentView(R.layout.activity_factory_order_detail);
		// Injection must come after `setContentView`, because the required views are looked up in
		// the layout that was just set.
		ButterKnife.inject(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here means the order is reloaded every time the screen returns to the
		// foreground. For example, after DeliveryGoodsActivity closes, the new shipping state is
		// shown.
		initDependencies();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering in `onPause` balances the registration in `onResume`, so returning to the
		// screen does not register the same subscribers twice.
		unRegister();
	}

	private void initDependencies() {
		orderStore = OrderStore.get(dispatcher);
		actionsCreator = OrderActionsCreator.get(dispatcher);
		// The store and this activity are registered before `loadOrder` is dispatched, so neither
		// misses the action or the change event it produces.
		dispatcher.register(orderStore);
		dispatcher.register(this);
		actionsCreator.loadOrder(order.getId());

	}

	private void unRegister() {
		// Unregisters in the reverse order of registration.
		dispatcher.unregister(this);
		dispatcher.unregister(orderStore);
	}

	private void initView() {
		initTitle("订单详情");
	}

	/**
	 * Called only from `onResponse` after a detail result. It rebuilds every section from `order`,
	 * and may run again on each reload.
	 */
	private void initData() {

		user = YSharePreference.getInstance().getUser();

		addressLL.setVisibility(View.VISIBLE);

		orderSnView.setText("订单号　" + order.getOrder_sn());

		// The reseller id is a string. A value of "0" means there is no reseller, so the line
		// appears only for factory members and only when the order has a first-level reseller.
		if (user.getMember_type() == USER.Type.toInteger(USER.Type.FACTORY) && Integer.valueOf(order.getReseller_shop_id1()) != 0) {
			resellersView.setVisibility(View.VISIBLE);
			resellersView.setText(order.getShop_name() + " (ID: " + order.getReseller_shop_id1()
					+ ")");
		} else {
			resellersView.setVisibility(View.GONE);
		}
		dateView.setText(order.getAdd_time());
		consigneeView.setText(order.getName());
		mobileView.setText(order.getMobile());
		nameMobileView.setText(order.getName() + " " + order.getMobile());
		addressView.setText(order.getProvince() + order.getCity() + order.getDistrict()
				+ order.getAddress());
		// Removes any drawable set by the layout, which keeps the address text from looking
		// tappable.
		addressView.setCompoundDrawables(null, null, null, null);
		// Factory members see the commission total with a minus sign. Everyone else sees it
		// unsigned and without the drawable.
		if (USER.Type.fromInteger(user.getMember_type()) == USER.Type.FACTORY) {
			commissionView.setText("￥-" + order.getCommission_total_money());
		} else {
			commissionView.setText("￥" + order.getCommission_total_money());

			commissionView.setCompoundDrawables(null, null, null, null);
		}

		// The goods subtotal is summed here from each item's quantity × unit price. Example: "2" ×
		// "9.99" plus "1" × "5" gives about 24.98.
		Float price = new Float(0);
		for (ORDER_GOODS order_goods : order.getGoods()) {
			price = price + Integer.valueOf(order_goods.getQuantity())
					* Float.valueOf(order_goods.getPrice());
		}

		// The float sum can carry stray digits, such as 24.979999. Rounding half up to two places
		// gives 24.98 for display.
		Float roundedPrice = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		totalIncomeView.setText("商品总价￥" + roundedPrice + "+运费￥" + order.getShipping_price());
		// The amount actually paid comes from the server's total price, not from the subtotal plus
		// shipping computed above.
		realPayView.setText("￥" + Float.valueOf(order.getTotal_price()));

		// An empty shipping company hides the whole logistics block. Otherwise the company and
		// tracking number are shown.
		if (order.getShipping_company().equals("")) {
			logisticsLayout.setVisibility(View.GONE);
		} else {
			logisticsCompany.setText(order.getShipping_company());
			logisticsID.setText(order.getShipping_number());
			logisticsLayout.setVisibility(View.VISIBLE);
		}

		if (order.getInvoice_type().equals("")) {
			invoiceLayout.setVisibility(View.GONE);
		} else {
			invoiceLayout.setVisibility(View.VISIBLE);
			invoiceTitle.setText(order.getInvoice_name());
			invoiceCon.setText(order.getInvoice_content());
		}

		OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(mContext, order.getGoods());
		listView.setAdapter(orderGoodsAdapter);

		// `showRefund` reads `user`, which is assigned at the top of this method.
		showRefund();

		// Only distributors and factory members change these. Other types keep the layout defaults.
		if (user.getMember_type() == USER.Type.toInteger(USER.Type.DISTRIBUTOR)) {
			deliveryBtn.setVisibility(View.GONE);
			contact.setVisibility(View.GONE);
		} else if (user.getMember_type() == USER.Type.toInteger(USER.Type.FACTORY)) {
			deliveryBtn.setVisibility(View.VISIBLE);
			contact.setVisibility(View.VISIBLE);
		}

		// `changeStatus` runs last, so its visibility choice for `deliveryBtn` overrides the
		// member-type setting just above.
		changeStatus(order);
	}

	/**
	 * Only factory members get a dialog. For every other member type the click does nothing.
	 */
	@OnClick(R.id.dividend_fr)
	public void onDevidenfSetting() {
		// This re-reads the stored user into a local variable instead of using the field, so it
		// works even before `initData` has run.
		USER user = YSharePreference.getInstance().getUser();
		if (USER.Type.fromInteger(user.getMember_type()) == USER.Type.FACTORY) {

			View bottomView = View.inflate(mContext, R.layout.dividend_dialog_bottom, null);

			TextView total_commission = (TextView) bottomView.findViewById(R.id.total_commission);

			CustomDialog.Builder builder = new CustomDialog.Builder();
			builder.build(mContext).show();
			builder.setTitle("分利情况");
			builder.setBottomlayout(bottomView);
			// The list always has three rows, one per reseller level (1 to 3). Each row is added
			// even when that level's name or amount is empty.
			List<COMMISSION> commissions = new ArrayList<>();
			COMMISSION commission1 = new COMMISSION();
			commission1.setMoney(order.getCommission_money1());
			commission1.setName(order.getReseller_shop_name1());
			COMMISSION commission2 = new COMMISSION();
			commission2.setMoney(order.getCommission_money2());
			commission2.setName(order.getReseller_shop_name2());
			COMMISSION commission3 = new COMMISSION();
			commission3.setMoney(order.getCommission_money3());
			commission3.setName(order.getReseller_shop_name3());

			commissions.add(commission1);
			commissions.add(commission2);
			commissions.add(commission3);

			// The dialog's total uses the same minus-prefixed commission total that `initData`
			// shows to factory members.
			total_commission.setText("￥-" + order.getCommission_total_money());
			builder.setAdapter(new DividendDialogAdapter(mContext, commissions));
		}
	}

	/**
	 * Only the order id is passed to DeliveryGoodsActivity. When this screen resumes, it reloads
	 * the order to pick up the result.
	 */
	@OnClick(R.id.delivery_btn)
	public void onDelivery() {
		Intent intent = new Intent(mContext, DeliveryGoodsActivity.class);
		intent.putExtra("data", order.getId());
		startActivity(intent);
	}

	/**
	 * Price edits are accepted only for factory members and only while status is "0"; otherwise the
	 * click is ignored.
	 */
	@OnClick(R.id.change_pay)
	public void changePay() {
		if (YSharePreference.getInstance().getUser().getMember_type() == USER.Type.toInteger(USER.Type.FACTORY)) {

			// Status "0" is the state that `changeStatus` labels unpaid. For any other status the
			// click does nothing.
			if (order.getStatus().equals("0")) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
				final View view = inflater.inflate(R.layout.change_pay_layout, null, false);

				final EditText editText = (EditText) view.findViewById(R.id.change_pay_edit);
				// The edit box starts with the current total, so the user edits the existing price
				// rather than typing it from scratch.
				editText.setText(order.getTotal_price());
				FButton commit = (FButton) view.findViewById(R.id.commit_btn);

				final AlertView alertView = new AlertView(null, null, null, null, null, this,
						AlertView.Style.Alert, null).addExtView(view).setCancelable(true);
				alertView.show();

				commit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Unparseable input counts as an invalid price
						float newPrice;
						try {
							newPrice = Float.valueOf(editText.getText().toString());
						} catch (NumberFormatException e) {
							newPrice = 0;
						}
						// A zero price, including empty or non-numeric input, is rejected with a
						// toast. The dialog stays open so the value can be corrected.
						if (newPrice == 0) {
							LZToast.getInstance(FactoryOrderDetailActivity.this).showToast("价格不合法");
							return;
						}

						// The paid amount on screen is updated at once, before the server replies.
						// The reload that follows the change-price response then replaces it with
						// the stored value.
						realPayView.setText("￥" + editText.getText());
						actionsCreator.changePrice(order.getId(), editText.getText().toString()
								.trim());
						alertView.dismiss();
						// The success toast appears as soon as the request is dispatched, not when
						// the server confirms it.
						LZToast.getInstance(FactoryOrderDetailActivity.this).showToast("修改成功");
					}
				});
			}

		}

	}

	@Subscribe
	public void onResponse(BaseStore.CommonStoreChangeEvent event) {
		// `status` and `errorMsg` are not declared in this class. They come from BaseActivity, and
		// its `onReponse` handles the status before the switch below.
		status = orderStore.getStatus();
		errorMsg = orderStore.getErrorMsg();

		super.onReponse(status);

		switch (status) {
		case "http://backend.example/api.php?app=shop_order&act=detail":
			// The store's fresh order replaces the current one before `initData` reads it.
			order = orderStore.getOrder();
			initData();
			// The loading overlay is hidden only after the first detail result has filled the
			// screen.
			loadingLayout.setVisibility(View.GONE);
			break;
		case "http://backend.example/api.php?app=member&act=order_check_return_goods":
			// After this result, and after the price-change result below, the screen is not edited
			// in place. The order is reloaded, and the detail case redraws everything.
			actionsCreator.loadOrder(order.getId());
			break;
		case "http://backend.example/api.php?app=member&act=order_change_price":
			actionsCreator.loadOrder(order.getId());
			break;

		default:
			break;
		}
	}

	/**
	 * Sets the status label and its colour from the order's status code. An unlisted code leaves
	 * the previous label as it was. The delivery button is made visible only in case "1" for
	 * factory members; every other listed code hides it.
	 */
	private void changeStatus(ORDER order) {
		// The secondary status line is hidden first. Only the "1" and "2" cases show it again.
		statusView1.setVisibility(View.GONE);
		switch (order.getStatus()) {
		case "0":
			statusView.setText("未支付");
			statusView.setTextColor(Color.parseColor("#d00000"));
			deliveryBtn.setVisibility(View.GONE);
			if (YSharePreference.getInstance().getUser().getMember_type() == USER.Type.toInteger(USER.Type.FACTORY)) {
				// The pay-change hint is shown only to factory members while the order is unpaid.
				clickPay.setVisibility(View.VISIBLE);
			}
			break;
		case "1":
			statusView.setText("未发货");
			statusView.setTextColor(Color.parseColor("#eb9b00"));
			// An ask_refund_time of "0" means no refund has been requested. Any other value adds a
			// grey "refund in progress" note next to the status.
			if (!order.getAsk_refund_time().equals("0")) {
				statusView1.setVisibility(View.VISIBLE);
				statusView1.setText("(退货退款中)");
				statusView1.setTextColor(Color.parseColor("#999999"));
			} else {
				statusView1.setVisibility(View.GONE);
			}

			USER user = YSharePreference.getInstance().getUser();
			if (USER.Type.fromInteger(user.getMember_type()) == USER.Type.FACTORY) {
				deliveryBtn.setVisibility(View.VISIBLE);
			} else {
				deliveryBtn.setVisibility(View.GONE);
			}

			break;
		case "2":
			statusView.setText("已发货");
			statusView.setTextColor(Color.parseColor("#02a2e0"));
			if (!order.getAsk_refund_time().equals("0")) {
				statusView1.setVisibility(View.VISIBLE);
				statusView1.setText("(退货退款中)");
				statusView1.setTextColor(Color.parseColor("#999999"));
			} else {
				statusView1.setVisibility(View.GONE);
			}
			deliveryBtn.setVisibility(View.GONE);
			break;
		case "3":
		// Statuses "3" and "4" share the same completed label and colour.
		case "4":
			statusView.setText("完成");
			statusView.setTextColor(Color.parseColor("#8dcc01"));
			deliveryBtn.setVisibility(View.GONE);
			break;
		case "-1":
			statusView.setText("取消");
			statusView.setTextColor(Color.parseColor("#999999"));
			deliveryBtn.setVisibility(View.GONE);
			break;
		case "-3":
			statusView.setText("已退货");
			statusView.setTextColor(Color.parseColor("#999999"));
			deliveryBtn.setVisibility(View.GONE);
			break;
		case "-2":
			statusView.setText("已退款");
			statusView.setTextColor(Color.parseColor("#999999"));
			deliveryBtn.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Shown only for factory members. Gson leaves an untyped JSON object as a LinkedTreeMap, and an
	 * absent refund arrives as an empty string, hence both checks before the cast.
	 */
	private void showRefund() {
		if (user.getMember_type() == USER.Type.toInteger(USER.Type.FACTORY) && order.getRefund() != null && !order.getRefund().equals("")) {

			refund.setVisibility(View.VISIBLE);

			LinkedTreeMap refundMap = (LinkedTreeMap) order.getRefund();
			// refund_type arrives as a string and is parsed to an int. `showTitle` treats 1 as a
			// refund and any other value as a goods return.
			showTitle(Integer.valueOf((String) refundMap.get("refund_type")));
			refundTimeText.setText("" + refundMap.get("add_time"));
			refundReasonText.setText("" + refundMap.get("reason"));
			// The memo block is made visible only when the memo is non-empty. Otherwise it keeps
			// whatever visibility it already had.
			if (!refundMap.get("memo").equals("")) {
				refundMemo.setVisibility(View.VISIBLE);
				refundMemoText.setText("" + refundMap.get("memo"));
			}

			// The list is final so the item click listener can index into it. It is also the list
			// the adapter shows, so grid positions match list positions.
			final List<String> pics = new ArrayList<>();

			// Holds up to three pictures, in the order pic1, pic2, pic3. Null or empty entries are
			// skipped, so with only pic1 and pic3 the grid has two items.
			if (refundMap.get("pic1") != null && !refundMap.get("pic1").equals("")) {
				pics.add(refundMap.get("pic1").toString());
			}

			if (refundMap.get("pic2") != null && !refundMap.get("pic2").equals("")) {
				pics.add(refundMap.get("pic2").toString());
			}

			if (refundMap.get("pic3") != null && !refundMap.get("pic3").equals("")) {
				pics.add(refundMap.get("pic3").toString());
			}

			ImgAdapter imgAdapter = new ImgAdapter(mContext, pics);
			picListView.setAdapter(imgAdapter);
			picListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(mContext, ShowBigImage.class);
					// Opens the tapped picture full size by passing its remote path to
					// ShowBigImage.
					intent.putExtra("remotepath", pics.get(position));
					startActivity(intent);
				}
			});

			if (pics.size() != 0) {
				picView.setVisibility(View.VISIBLE);
				imgAdapter.notifyDataSetChanged();
			} else {
				picView.setVisibility(View.GONE);
			}

			// A refund status of "0" means the request awaits a decision, so the agree/disagree
			// controls are shown. Otherwise the audit memo and time are shown, but only if the
			// return_goods record is present.
			if (refundMap.get("status").equals("0")) {
				agreeButton.setVisibility(View.VISIBLE);
			} else {
				if (order.getReturn_goods() != null && !order.getReturn_goods().equals("")) {
					LinkedTreeMap result = (LinkedTreeMap) order.getReturn_goods();

					refundResult.setVisibility(View.VISIBLE);
					refundResultText.setText("" + result.get("audit_memo"));
					refundResultTime.setVisibility(View.VISIBLE);
					refundResultTimeText.setText("" + result.get("audit_time"));
					agreeButton.setVisibility(View.GONE);
				}
			}
		} else {
			refund.setVisibility(View.GONE);
		}
	}

	/**
	 * A type of 1 uses refund wording for the three titles. Any other value, not just 2, uses
	 * return-of-goods wording.
	 */
	private void showTitle(int type) {
		if (type == 1) {
			refundTitle.setText("退款申请");
			refundReasonTitle.setText("退款原因");
			refundMemoTtile.setText("退款说明");
		} else {
			refundTitle.setText("退货申请");
			refundReasonTitle.setText("退货原因");
			refundMemoTtile.setText("退货说明");
		}
	}

	@OnClick(R.id.agree)
	public void agree() {
		// Agreement is sent only after the user confirms in this dialog. Cancelling just closes
		// it.
		new AlertDialog.Builder(mContext).setMessage("真的同意吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							actionsCreator.agree(order.getId());
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Opens a dialog asking why the refund is rejected. It has no title or buttons of its own;
	 * only the embedded edit view and its commit button are shown.
	 */
	@OnClick(R.id.disagree)
	public void disagree() {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.edit_text_layout, null, false);

		final EditText editText = (EditText) view.findViewById(R.id.disagree_text);
		FButton commit = (FButton) view.findViewById(R.id.commit_btn);

		final AlertView alertView = new AlertView(null, null, null, null, null, this,
				AlertView.Style.Alert, null).addExtView(view).setCancelable(true);
		alertView.show();

		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A reason is required. Blank or whitespace-only input shows a toast and keeps the
				// dialog open. The trimmed text is what gets sent.
				if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
					actionsCreator.disagree(order.getId(), editText.getText().toString().trim());
					alertView.dismiss();
				} else {
					LZToast.getInstance(FactoryOrderDetailActivity.this).showToast("请输入原因！");
				}

			}
		});
	}

	/**
	 * Opens the chat in order mode. The whole order is passed as "client", and the buyer's member
	 * id as "userId".
	 */
	@OnClick(R.id.to_chat)
	public void toChat() {
		Intent intent = new Intent(mContext, ChatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "order");
		bundle.putSerializable("client", order);
		bundle.putSerializable("userId", order.getMember_id());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@OnClick(R.id.to_phone)
	public void toPhone() {
		// Asks for the phone permission at runtime. The dialer opens only if the permission is
		// granted, with the buyer's mobile number pre-filled; ACTION_DIAL does not place the call
		// itself.
		new RxPermissions(this).request(Manifest.permission.CALL_PHONE)
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean aBoolean) {
						if (aBoolean) {
							startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
									+ order.getMobile())));
						}
					}
				});
	}
}
