/*
 * Ships an order: it loads the order's goods and the courier names, takes a courier choice, takes
 * the express number typed or scanned as a barcode, and takes a QR code scanned for each goods row
 * through CaptureActivity. Confirm validates the input and asks the server to check the goods.
 * When that check succeeds, a consignment is submitted with the QR codes, courier and number, and
 * the screen closes once shipping succeeds. Each step is driven by the status string of
 * ConsignmentStore change events.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.adapter.DeliveryGoodsAdapter;
import com.ixlevio.yidian.bean.CONSIGNMENT;
import com.ixlevio.yidian.bean.ORDER_GOODS;
import com.ixlevio.yidian.flux.creator.ConsignmentActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ConsignmentStore;
import com.lizhi.library.widget.ChooserDisplayPicker;
import com.lizhi.library.widget.LZListView;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;
import com.zbar.lib.CaptureActivity;

import java.io.Serializable;
import java.util.List;

public class DeliveryGoodsActivity extends BaseActivity implements DeliveryGoodsAdapter.ScanListener{
	/**
	 * Injected fields are package-private so the generated injector can assign them.
	 */
	@InjectView(R.id.list_view)
	LZListView listView;
	@InjectView(R.id.deliver_companey_view)
	ChooserDisplayPicker deliveryView;
	@InjectView(R.id.express_id_view)
	EditText expressIdView;
	@InjectView(R.id.scan)
	ImageView scan;
	/**
	 * This list object is shared with the adapter. Scan results replace its contents in place, so
	 * the adapter's reference stays valid.
	 */
	private List<ORDER_GOODS> orderGoodses;
	private DeliveryGoodsAdapter adapter;
	private ConsignmentStore consignmentStore;
	private ConsignmentActionsCreator actionsCreator;
	private String orderId;
	private final int SCAN_RESUIT_CODE = 1;
	private final int SCAN_RESULT_BARCODE = 2;
	private int result = 0;
	/**
	 * Row index of the current scan, or -1 when the express barcode is being scanned.
	 */
	private int currentScanIndex;
	private CONSIGNMENT consignment = new CONSIGNMENT();
	/**
	 * Kept in step with the text field through onChildTextChanged and the barcode scan result.
	 */
	private String expressId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_goods);
		// The "data" extra carries the order id.
		orderId = getIntent().getExtras().getString("data");
		initDependencies();
		actionsCreator.getGoodsList(orderId);
		initView();
	}
	
	/**
	 * The store and creator are obtained only once, while registration repeats on every call.
	 */
	private void initDependencies() {
		if (consignmentStore == null) {
			consignmentStore = ConsignmentStore.get(dispatcher);
			actionsCreator = ConsignmentActionsCreator.get(dispatcher);
		}
		dispatcher.register(this);
		dispatcher.register(consignmentStore);
		
	}
	
	private void unregister() {
		dispatcher.unregister(this);
		dispatcher.unregister(consignmentStore);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregister();
		orderGoodses.clear();
	}
	
	private void initView() {
		initTitle("扫码发货");
		titleBar.setRightText("确定");
		titleBar.setRightTextViewOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkInput()) {
					dispatcher.register(this);
					dispatcher.register(consignmentStore);
					actionsCreator.checkedGoods(orderId);
					loadingLayout.setVisibility(View.VISIBLE);
				} else {
					loadingLayout.setVisibility(View.GONE);
				}
			}
		});
		deliveryView.setDialogTitle("快递公司");
		expressIdView.addTextChangedListener(new EditInputTextListener());
		scan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onScan(-1);
			}
		});
		orderGoodses = consignmentStore.getOrderGoodses();
		adapter = new DeliveryGoodsAdapter(mContext, orderGoodses);
		adapter.setScanListener(this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Checks run in order: courier, express number, then the first goods row's QR code. The first
	 * failure shows its toast and returns false. Only row 0 is checked, and the list must hold at
	 * least one row.
	 */
	public boolean checkInput() {
		boolean flag = true;
		if (deliveryView.getText().toString().equals("")) {
			flag = false;
			LZToast.getInstance(this).showToast("请选择快递公司");
		} else if (expressId.equals("")) {
			flag = false;
			LZToast.getInstance(this).showToast("请填写快递单号");
		} else if (orderGoodses.get(0).getQrcode() == null || orderGoodses.get(0).getQrcode().equals("")) {
			flag = false;
			LZToast.getInstance(this).showToast("请进行扫码");
		}
		return flag;
		
		
	}
	
	/**
	 * Three responses chain in turn. Loading the goods list fills the courier picker and refreshes
	 * the rows. A passed goods check builds the consignment and submits it. A confirmed shipment
	 * toasts and finishes. "check-false" shows the server's error.
	 */
	@Subscribe
	public void onResponse(BaseStore.CommonStoreChangeEvent envent) {
		status = consignmentStore.getStatus();
		errorMsg = consignmentStore.getErrorMsg();
		super.onReponse(status);
		switch (status) {
		//获取发货商品列表
		case "http://api.vendor.example/api.php?app=member&act=get_shipping_company_and_goods":
			deliveryView.setData(consignmentStore.getShipCompanyNames());
			adapter.notifyDataSetChanged();
			loadingLayout.setVisibility(View.GONE);
			break;
			//检验商品是否合法
		case "http://api.vendor.example/api.php?app=member&act=factory_orders":
			consignment.setOrder_id(orderId);
			// The courier text and expressId are read at response time, so edits made while the
			// check runs are included.
			consignment.setQrcodes(consignmentStore.getCustructedQRcodes(orderId));
			consignment.setShipping_company(deliveryView.getText().toString());
			consignment.setShipping_number(expressId);
			dispatcher.register(this);
			dispatcher.register(consignmentStore);
			actionsCreator.consignment(consignment);
			break;
			//确认发货
		case "http://api.vendor.example/api.php?app=member&act=shop_order_fahuo":
			LZToast.getInstance(mContext).showToast("发货成功");
			finish();
			break;
			
		case "check-false":
			LZToast.getInstance(mContext).showToast(errorMsg);
			break;
		
		default:
			break;
		}
		
	}

	/**
	 * A row index of 0 or more sends the whole goods list and expects the updated list back. -1
	 * scans the express barcode. Other negative values start nothing.
	 */
	@Override
	public void onScan(int index) {
		currentScanIndex = index;
		Intent intent = new Intent(mContext,CaptureActivity.class);
		if (index >= 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			// The cast requires the list instance to be Serializable.
			bundle.putSerializable("goods", (Serializable) orderGoodses);
			intent.putExtras(bundle);
			startActivityForResult(intent, SCAN_RESUIT_CODE);
		} else if (index == -1) {
			intent.putExtra("index", -1);
			startActivityForResult(intent, SCAN_RESULT_BARCODE);
		}
		
	}

	@Override
	public void onEdit(int index, String context) {
		currentScanIndex = index;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled scans leave everything unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SCAN_RESUIT_CODE:
				// The list is replaced in place, then handed back to the store and redrawn.
				List<ORDER_GOODS> goodses = (List<ORDER_GOODS>) data.getSerializableExtra("goods");
				orderGoodses.clear();
				orderGoodses.addAll(goodses); 
				consignmentStore.setOrderGoodses(orderGoodses);
				adapter.notifyDataSetChanged();

				break;
			case SCAN_RESULT_BARCODE:
				expressId = data.getExtras().getString("result");
				expressIdView.setText(expressId);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Re-reads the whole field rather than applying the start, before and count changes.
	 */
	@Override
	protected void onChildTextChanged(CharSequence charSequence, int start,
			int before, int count) {
		super.onChildTextChanged(charSequence, start, before, count);
		expressId = expressIdView.getText().toString();
	}





}
