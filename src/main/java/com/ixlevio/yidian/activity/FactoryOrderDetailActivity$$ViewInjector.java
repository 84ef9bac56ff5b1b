/*
 * Connects FactoryOrderDetailActivity's view fields and click handlers to the views found in
 * `source`, using ButterKnife's Finder. `inject` first runs the BaseActivity binder. It then does
 * one step per field: `findRequiredView` locates the view by id, and `castView` assigns it to the
 * field. Some views also get a debounced click listener that calls an activity method. `reset`
 * runs the base reset and then nulls the same fields, so these two methods must stay in step
 * whenever a field is added or removed.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import com.ixlevio.yidian.R;

/**
 * The bound `T extends FactoryOrderDetailActivity` lets this binder serve that activity or any
 * subclass. Extending the BaseActivity binder means one `inject` call also fills the base class's
 * own fields.
 */
public class FactoryOrderDetailActivity$$ViewInjector<T extends FactoryOrderDetailActivity> extends
		BaseActivity$$ViewInjector<T> {
	@Override
	public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		// The base binder runs first, so the fields BaseActivity declares are set before this
		// class's fields.
		super.inject(finder, target, source);

		// One local variable is reused for every lookup. Each `findRequiredView` overwrites it, so
		// a click listener must be attached right after its view is found and before the next
		// lookup.
		View view;
		// `findRequiredView` does not return null for a missing id; it fails. The quoted
		// description only names the field or method in that failure message. So every id listed
		// here must exist in the layout that was passed in, or injection aborts.
		view = (View) finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
		// `castView` converts the found view to the field's declared type (here TextView). It
		// fails with the same description if the layout's view has another type.
		target.statusView = finder.castView(view, R.id.status_view, "field 'statusView'");
		view = (View) finder.findRequiredView(source, R.id.status_view1, "field 'statusView1'");
		target.statusView1 = finder.castView(view, R.id.status_view1, "field 'statusView1'");
		view = (View) finder.findRequiredView(source, R.id.order_sn_view, "field 'orderSnView'");
		target.orderSnView = finder.castView(view, R.id.order_sn_view, "field 'orderSnView'");
		view = (View) finder.findRequiredView(source, R.id.order_addtime_view, "field 'dateView'");
		target.dateView = finder.castView(view, R.id.order_addtime_view, "field 'dateView'");
		view = (View) finder.findRequiredView(source, R.id.consignee_view, "field 'consigneeView'");
		target.consigneeView = finder.castView(view, R.id.consignee_view, "field 'consigneeView'");
		view = (View) finder.findRequiredView(source, R.id.mobile_view, "field 'mobileView'");
		target.mobileView = finder.castView(view, R.id.mobile_view, "field 'mobileView'");
		view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
		target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
		view = (View) finder
				.findRequiredView(source, R.id.name_mobile_view, "field 'nameMobileView'");
		target.nameMobileView = finder.castView(view, R.id.name_mobile_view, "field 'nameMobileView'");
		view = (View) finder.findRequiredView(source, R.id.address_view, "field 'addressView'");
		target.addressView = finder.castView(view, R.id.address_view, "field 'addressView'");
		view = (View) finder.findRequiredView(source, R.id.commission_view, "field 'commissionView'");
		target.commissionView = finder.castView(view, R.id.commission_view, "field 'commissionView'");
		view = (View) finder.findRequiredView(source, R.id.total_income_view,
				"field 'totalIncomeView'");
		target.totalIncomeView = finder.castView(view, R.id.total_income_view, "field 'totalIncomeView'");
		view = (View) finder.findRequiredView(source, R.id.real_pay_view, "field 'realPayView'");
		target.realPayView = finder.castView(view, R.id.real_pay_view, "field 'realPayView'");
		// The description names both the field and the method, because this one view is stored in
		// `deliveryBtn` and also gets the `onDelivery` listener.
		view = (View) finder.findRequiredView(source, R.id.delivery_btn,
				"field 'deliveryBtn' and method 'onDelivery'");
		// The listener below is set on the local `view`, which is the same object just stored in
		// `deliveryBtn`.
		target.deliveryBtn = finder.castView(view, R.id.delivery_btn, "field 'deliveryBtn'");
		// ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the
		// first has been handled. A quick double tap therefore opens DeliveryGoodsActivity only
		// once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				// `target` is a final parameter, so the anonymous listener can capture it and call
				// the activity's handler.
				target.onDelivery();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.distributor_info_view,
				"field 'distributorInfoView'");
		target.distributorInfoView = finder.castView(view, R.id.distributor_info_view,
				"field 'distributorInfoView'");
		view = (View) finder.findRequiredView(source, R.id.address_ll, "field 'addressLL'");
		target.addressLL = finder.castView(view, R.id.address_ll, "field 'addressLL'");
		view = (View) finder.findRequiredView(source, R.id.logistics_company,
				"field 'logisticsCompany'");
		target.logisticsCompany = finder.castView(view, R.id.logistics_company, "field 'logisticsCompany'");
		view = (View) finder.findRequiredView(source, R.id.logistics_id, "field 'logisticsID'");
		target.logisticsID = finder.castView(view, R.id.logistics_id, "field 'logisticsID'");
		view = (View) finder.findRequiredView(source, R.id.resellers_view, "field 'resellersView'");
		target.resellersView = finder.castView(view, R.id.resellers_view, "field 'resellersView'");
		view = (View) finder.findRequiredView(source, R.id.logistics_layout, "field 'logisticsLayout'");
		// There is no `castView` here, because `logisticsLayout` is declared as a plain View and
		// the found view can be assigned directly. The same applies to `refund`, `refundMemo`,
		// `refundResult`, `refundResultTime` and `agreeButton`.
		target.logisticsLayout = view;
		view = (View) finder.findRequiredView(source, R.id.invoice_layout, "field 'invoiceLayout'");
		target.invoiceLayout = finder.castView(view, R.id.invoice_layout, "field 'invoiceLayout'");
		view = (View) finder.findRequiredView(source, R.id.invoice_title, "field 'invoiceTitle'");
		target.invoiceTitle = finder.castView(view, R.id.invoice_title, "field 'invoiceTitle'");
		view = (View) finder.findRequiredView(source, R.id.invoice_con, "field 'invoiceCon'");
		target.invoiceCon = finder.castView(view, R.id.invoice_con, "field 'invoiceCon'");
		view = (View) finder.findRequiredView(source, R.id.click_pay, "field 'clickPay'");
		target.clickPay = finder.castView(view, R.id.click_pay, "field 'clickPay'");
		view = (View) finder.findRequiredView(source, R.id.refund, "field 'refund'");
		target.refund = view;
		view = (View) finder.findRequiredView(source, R.id.refund_title, "field 'refundTitle'");
		target.refundTitle = finder.castView(view, R.id.refund_title, "field 'refundTitle'");
		view = (View) finder.findRequiredView(source, R.id.refund_time_text, "field 'refundTimeText'");
		target.refundTimeText = finder.castView(view, R.id.refund_time_text, "field 'refundTimeText'");
		view = (View) finder.findRequiredView(source, R.id.refund_reason_title,
				"field 'refundReasonTitle'");
		target.refundReasonTitle = finder.castView(view, R.id.refund_reason_title,
				"field 'refundReasonTitle'");
		view = (View) finder.findRequiredView(source, R.id.refund_reason_text,
				"field 'refundReasonText'");
		target.refundReasonText = finder.castView(view, R.id.refund_reason_text,
				"field 'refundReasonText'");
		view = (View) finder.findRequiredView(source, R.id.refund_memo, "field 'refundMemo'");
		target.refundMemo = view;
		view = (View) finder.findRequiredView(source, R.id.refund_memo_title, "field 'refundMemoTtile'");
		target.refundMemoTtile = finder.castView(view, R.id.refund_memo_title, "field 'refundMemoTtile'");
		view = (View) finder.findRequiredView(source, R.id.refund_memo_text, "field 'refundMemoText'");
		target.refundMemoText = finder.castView(view, R.id.refund_memo_text, "field 'refundMemoText'");
		view = (View) finder.findRequiredView(source, R.id.refund_result, "field 'refundResult'");
		target.refundResult = view;
		view = (View) finder.findRequiredView(source, R.id.refund_result_text,
				"field 'refundResultText'");
		target.refundResultText = finder.castView(view, R.id.refund_result_text,
				"field 'refundResultText'");
		view = (View) finder.findRequiredView(source, R.id.refund_result_time,
				"field 'refundResultTime'");
		target.refundResultTime = view;
		view = (View) finder.findRequiredView(source, R.id.refund_result_time_text,
				"field 'refundResultTimeText'");
		target.refundResultTimeText = finder.castView(view, R.id.refund_result_time_text,
				"field 'refundResultTimeText'");
		view = (View) finder.findRequiredView(source, R.id.agree_button, "field 'agreeButton'");
		target.agreeButton = view;
		view = (View) finder.findRequiredView(source, R.id.contact, "field 'contact'");
		target.contact = finder.castView(view, R.id.contact, "field 'contact'");
		view = (View) finder.findRequiredView(source, R.id.pic_list_view, "field 'picListView'");
		target.picListView = finder.castView(view, R.id.pic_list_view, "field 'picListView'");
		view = (View) finder.findRequiredView(source, R.id.pic_view, "field 'picView'");
		target.picView = finder.castView(view, R.id.pic_view, "field 'picView'");
		// The view for `dividend_fr` is looked up only to attach a click listener. No activity
		// field receives it, so `reset` has nothing to clear for it.
		view = (View) finder.findRequiredView(source, R.id.dividend_fr, "method 'onDevidenfSetting'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.onDevidenfSetting();
			}
		});
		// `changePay` decides for itself whether the click has any effect. This binder always
		// forwards the click.
		view = (View) finder.findRequiredView(source, R.id.change_pay, "method 'changePay'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.changePay();
			}
		});
		// This id and `disagree` below are looked up as views distinct from `agree_button`.
		// `agreeButton` is stored as a field but gets no listener here.
		view = (View) finder.findRequiredView(source, R.id.agree, "method 'agree'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.agree();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.disagree, "method 'disagree'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.disagree();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.to_chat, "method 'toChat'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.toChat();
			}
		});
		// This is the last listener. `toChat` above and `toPhone` here both read the activity's
		// current `order` at click time, not at injection time.
		view = (View) finder.findRequiredView(source, R.id.to_phone, "method 'toPhone'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.toPhone();
			}
		});
	}

	/**
	 * Clears only the field references. The views keep their click listeners, and the listeners
	 * keep referring to `target`.
	 */
	@Override
	public void reset(T target) {
		// The base reset runs first, mirroring the order used in `inject`.
		super.reset(target);

		// The fields are nulled in the same order they were assigned in `inject`, which makes it
		// easy to check that no field is missed.
		target.statusView = null;
		target.statusView1 = null;
		target.orderSnView = null;
		target.dateView = null;
		target.consigneeView = null;
		target.mobileView = null;
		target.listView = null;
		target.nameMobileView = null;
		target.addressView = null;
		target.commissionView = null;
		target.totalIncomeView = null;
		target.realPayView = null;
		target.deliveryBtn = null;
		target.distributorInfoView = null;
		target.addressLL = null;
		target.logisticsCompany = null;
		target.logisticsID = null;
		target.resellersView = null;
		target.logisticsLayout = null;
		target.invoiceLayout = null;
		target.invoiceTitle = null;
		target.invoiceCon = null;
		target.clickPay = null;
		target.refund = null;
		target.refundTitle = null;
		target.refundTimeText = null;
		target.refundReasonTitle = null;
		target.refundReasonText = null;
		target.refundMemo = null;
		target.refundMemoTtile = null;
		target.refundMemoText = null;
		target.refundResult = null;
		target.refundResultText = null;
		target.refundResultTime = null;
		target.refundResultTimeText = null;
		target.agreeButton = null;
		target.contact = null;
		target.picListView = null;
		target.picView = null;
	}
}
