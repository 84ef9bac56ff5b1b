/*
 * Broadcast receiver that reads the intent's "from" and "type" string extras, but only while the
 * DemoHXSDKHelper singleton reports a logged-in session.
 */
package com.ixlevio.yidian.echat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlevio.yidian.echat.DemoHXSDKHelper;

/**
 * 监听拨打电话广播
 *
 */
public class CallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// With no logged-in session, onReceive returns without reading the intent.
		if(DemoHXSDKHelper.getInstance().isLogined()){

			// getStringExtra yields null when the extra is absent.
			String from = intent.getStringExtra("from");
			String type = intent.getStringExtra("type");
		}

	}

}
