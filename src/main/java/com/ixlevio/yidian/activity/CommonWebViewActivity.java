/*
 * Shows a web page from the "url" and "title" extras in a WebView, and for goods or shop pages
 * also fetches that item's details so the title bar's share button can offer them. The fetch goes
 * out through flux action creators. The stores answer with Otto change events, which onReponse
 * turns into the goods or shop fields read by share(). Taps on links outside the app's wap pages
 * are handled in code. A "goods-qrcode" link opens a QR dialog, and a long press on the image
 * saves it as a JPEG on a thread pool, with the result toasted back on the main thread. The
 * activity is registered with the dispatcher in onCreate and onResume, and unregistered on pause,
 * on destroy and once data arrives.
 */
package com.ixlevio.yidian.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.ShareContent;
import com.ixlevio.yidian.flux.creator.GoodsActionsCreator;
import com.ixlevio.yidian.flux.creator.ShopActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.GoodsStore;
import com.ixlevio.yidian.flux.store.ShopStore;
import com.ixlevio.yidian.utils.ThreadPool;
import com.ixlevio.yidian.utils.YSharePreference;
import com.ixlevio.yidian.view.ShareDialog;
import com.lizhi.library.utils.QrCodeUtils;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

import info.hoang8f.widget.FButton;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;

public class CommonWebViewActivity extends BaseActivity {

	private WebView webview;
	
	private String title;
	
	private String url;
	
	private ShareDialog shareDialog;
	
	// 1: goods detail page, 2: shop page
	private int pageType;
	
	private GoodsStore goodsStore;
	
	private GoodsActionsCreator actionsCreator;
	
	private ShopActionsCreator shopActionsCreator;
	
	private ShopStore shopStore;
	
	private SHOP shop;
	
	/**
	 * Starts empty and stays empty when no user is logged in. It is appended as the sign parameter
	 * of the shared URLs.
	 */
	private String sign ="";

	
	private GOODS goods;
	
	/**
	 * Holds the last QR code made in the dialog. saveFile reads it on a pool thread, so a save
	 * always writes whichever code was generated most recently.
	 */
	private Bitmap bitmap;

	/**
	 * Computed once, when the class loads, from the external storage root.
	 */
	private static final String ALBUM_PATH  = Environment
			.getExternalStorageDirectory() + "/DCIM/";
	
	/**
	 * Set on each long press to the current time in milliseconds plus ".jpg", so saves made at
	 * different moments don't overwrite each other.
	 */
	private String mFileName;
	
	/**
	 * Written on the pool thread and read on the main thread by messageHandler after the empty
	 * message arrives.
	 */
	private String mSaveMessage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Both extras are required: title is compared below and url is searched, so neither may be
		// absent.
		url = getIntent().getExtras().getString("url");
		title = getIntent().getExtras().getString("title");
		
		// For this exact title the passed URL is replaced by a fixed agreement page.
		if (title.equals("用户协议")) {
			url = "http://shop.example/wap.php?app=article&act=detail&id=3";
		}
		
		// goods_id is tested first, so a URL holding both ids counts as a goods page. Any other
		// URL leaves pageType at 0, and nothing is fetched.
		if (url.contains("goods_id")) {
			pageType = 1;
		} else if (url.contains("shop_id")) {
			pageType = 2;
		} 
		// initDependencies also sends the detail request, so pageType and url must be settled
		// before this call.
		initDependencies();
		initView();
		sign = YSharePreference.getInstance().getUser() != null ? 
				YSharePreference.getInstance().getUser().getSign() : "";
		webview.loadUrl(url);
		// The overlay stays visible until onPageFinished hides it.
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Takes everything after the first "goods_id=" or "shop_id=" as the id. "...&goods_id=42"
	 * gives "42", but "goods_id=42&x=1" gives "42&x=1", so the id must be the last parameter.
	 */
	private void getJson() {
		if (pageType == 1) {
			String goods_id = url.split("goods_id=")[1];
			actionsCreator.getGoodsDetail(goods_id);
		} else if (pageType == 2) {
			String shop_id = url.split("shop_id=")[1];
			shopActionsCreator.getShop(shop_id);
		}
	}
	
	/**
	 * Reads status and error from the store that matches pageType; on other page types the status
	 * is "loading". Status strings equal the request endpoints. When the detail endpoint matches,
	 * the data is kept and all three are unregistered, so no more events are handled until
	 * onResume registers them again.
	 */
	@Subscribe
	public void onReponse(BaseStore.CommonStoreChangeEvent envent) {
		
		if (pageType == 1) {
			status = goodsStore.getStatus();
			errorMsg = goodsStore.getErrorMsg();
		} else if (pageType == 2) {
			status = shopStore.getStatus();
			errorMsg = shopStore.getErrorMsg();
		} else {
			status = "loading";
		}
		
		super.onReponse(status);
		switch (status) {
		case "http://api.shop.example/api.php?app=goods&act=detail":
			goods = goodsStore.getGoods();
			unregister();
			break;
		case "http://shop-api.example/api.php?app=eshop&act=other_shop_index":
			shop = shopStore.getShop_index().getShop();
			unregister();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Registers this activity and both stores before getJson sends the request, so the response
	 * event has listeners.
	 */
	private void initDependencies() {
		goodsStore = GoodsStore.get(dispatcher);
		actionsCreator = GoodsActionsCreator.get(dispatcher);
		 
		shopActionsCreator = ShopActionsCreator.get(dispatcher);
		shopStore = ShopStore.get(dispatcher);
		dispatcher.register(this);
		dispatcher.register(goodsStore);
		dispatcher.register(shopStore);
		getJson();
	}
	
	/**
	 * Unregisters only once both stores have been obtained, so calling it before initDependencies
	 * does nothing.
	 */
	private void unregister() {
		if (goodsStore != null && shopStore != null) {
			dispatcher.unregister(this);
			dispatcher.unregister(goodsStore);
			dispatcher.unregister(shopStore);
		}
	}
	
	private void initView() {
		
		initTitle(title);
		// The share button appears only for these two exact titles.
		if (title.equals("商品详情") ||title.equals("店铺详情")) {
			titleBar.setRightText("分享");
			titleBar.setRightTextViewOnClick(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					share();
				}
			});
		}
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportMultipleWindows(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		String ua = webview.getSettings().getUserAgentString();
		// The marker is appended directly to the existing User-Agent, so the served pages receive
		// it in every request header.
		webview.getSettings().setUserAgentString(ua + "shopapp");
		webview.setWebViewClient(new WebViewClient() {
			
			// URLs containing "wap.php" or "/s/" load in the WebView (false). All others are
			// consumed (true) and never loaded. For those, goodsId is the text between the first
			// and second '='. For example, "x?goods-qrcode&id=7" splits into "x?goods-qrcode&id"
			// and "7", giving "7". A URL with no '=' gives "".
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				boolean flag = false;
				if (url.contains("wap.php") || url.contains("/s/")) {
					flag = false;
				} else  {
					flag = true;
					StringTokenizer tokenizer = new StringTokenizer(url, "=");
					tokenizer.nextToken();
					String goodsId = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
					if (url.contains("goods-qrcode")) {
						
						// The layout is set on the dialog's window after show(), replacing the
						// default alert content.
						final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
						alertDialog.show();
						Window window = alertDialog.getWindow();
						window.setContentView(R.layout.dialog_code_info);
						ImageView code_im = (ImageView)window.findViewById(R.id.code_im);
						try {
							// Encodes the goods detail page with goodsId and the current user's
							// shop id as reseller, so a logged-in user with a shop is required. On
							// WriterException the image stays empty and bitmap keeps its previous
							// value.
							bitmap = QrCodeUtils.Create2DCode(String.format("http://shop.example/wap.php?app=goods&act=detail&goods_id=" + goodsId + "&reseller=" + YSharePreference.getInstance().getUser().getShop().getId()));
							code_im.setImageBitmap(bitmap);
						} catch (WriterException e) {
							e.printStackTrace();
						}
						FButton fButton = (FButton) window.findViewById(R.id.close_btn);
						fButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});
						
						code_im.setOnLongClickListener(new View.OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								mFileName = new Date().getTime() + ".jpg";
								// Saving needs both storage permissions. Otherwise they are
								// requested with code 100, and onRequestPermissionsResult starts
								// the save.
								if (ContextCompat.checkSelfPermission(CommonWebViewActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
										ContextCompat.checkSelfPermission(CommonWebViewActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
									ThreadPool.getInstance().getExecutorService().execute(saveFileRunnable);
								} else {
									ActivityCompat.requestPermissions(CommonWebViewActivity.this, 
											new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
											Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
								}
								// Returning true consumes the long press, so no further click
								// handling follows.
								return true;
							}
						});
					} 
				}
				return flag;
			}
			
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingLayout.setVisibility(View.GONE);
			}
			
		});
	}
	
	/**
	 * Shop details win over goods details. If neither has arrived yet, the new dialog is created
	 * but not shown.
	 */
	private void share() {
		
		shareDialog = new ShareDialog(mContext, R.style.MyDialogStyle);
		ShareContent shareContent = new ShareContent();
		if (shop != null) {
			shareContent.content = shop.getDescription();
			shareContent.imageUrl = shop.getAvatar();
			shareContent.url = "http://shop.example/wap.php?app=eshop&act=other_shop_index&shop_id=" + shop.getId() + "&sign=" + sign;
			shareContent.title = shop.getName();
			shareDialog.setShareContent(shareContent);
			shareDialog.show();
		} else if (goods != null) {
			shareContent.content = goods.getDescription();
			shareContent.imageUrl = goods.getDefault_pic();
			shareContent.url = "http://shop.example/wap.php?app=goods&act=detail&goods_id=" + goods.getId() + "&sign=" + sign;
			shareContent.title = goods.getName();
			shareDialog.setShareContent(shareContent);
			shareDialog.show();
		}
		
	}

	/**
	 * A null bitmap is reported as an IOException, so the runnable toasts the failure message. The
	 * DCIM folder is created if missing. The image is written as JPEG at quality 100, and
	 * try-with-resources closes the stream even when compress fails.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {  
        if (bm == null) throw new IOException("no QR code");
        File dirFile = new File(ALBUM_PATH);  
        if(!dirFile.exists()){  
            dirFile.mkdirs();  
        }  
        File myCaptureFile = new File(ALBUM_PATH + fileName);  
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);  
            bos.flush();  
        }
    }
	
	/**
	 * Pairs with onPause: it re-registers the activity and stores, closes any share dialog left
	 * open, and reloads the page each time the activity returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		dispatcher.register(this);
		dispatcher.register(goodsStore);
		dispatcher.register(shopStore);
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		webview.loadUrl(url);
	}
	

	/**
	 * Runs on the pool thread and only records the outcome message. The toast is left to
	 * messageHandler, because it must run on the main thread.
	 */
	private Runnable saveFileRunnable = new Runnable(){  

		@Override  
		public void run() {  
			try {  
				saveFile(bitmap, mFileName);  
				mSaveMessage = "图片保存成功";  
			} catch (IOException e) {  
				mSaveMessage = "图片保存失败";  
				e.printStackTrace();  
			}  
			messageHandler.sendEmptyMessage(-1);
		}  

	};

	/**
	 * Built during activity construction on the main thread, so handleMessage runs there. -1 is
	 * the sole message code it acts on.
	 */
	private Handler messageHandler = new Handler() {  

		@Override  
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				LZToast.getInstance(CommonWebViewActivity.this).showToast(mSaveMessage);
			}
		}  
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregister();

	}
	
	/**
	 * Unregisters here, so store events that arrive while the activity is paused are not
	 * delivered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unregister();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 100 is the request code used by the long-press permission request.
		if (requestCode == 100) {
			ThreadPool.getInstance().getExecutorService().execute(saveFileRunnable);
		}
	}
}
