/*
 * Handles the com.fyt.systemui.remove broadcast. When the app is not on top and the extras name
 * this app's own package, it calls requestAppIdNull on the shared IPC object.
 */
package com.valdetra.frontvideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lsec.core.frame.app.MyApplication;
import com.valdetra.frontvideo.App_FrontVideo;

public class Receiver extends BroadcastReceiver {

	public static final String REMOVE_BROADCAST = "com.fyt.systemui.remove";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (REMOVE_BROADCAST.equals(action)) {
			// 在该广播里处理一些事情，如关闭应用
			Bundle bundle = intent.getExtras();
			// Returns early on null or empty extras, so handleRemoveTask never sees a missing
			// bundle.
			if(bundle == null || bundle.isEmpty()){
				return ;
			}
			handleRemoveTask(bundle);
		}
	}

	private void handleRemoveTask(Bundle bundle) {
		// Does nothing while the app is on top, whatever package the broadcast names.
		if(!App_FrontVideo.getInstance().isAppTop()){
			String pkg = bundle.getString("pkg");
			if(MyApplication.myApp.getPackageName().equals(pkg)){
				App_FrontVideo.getInstance().mIpcObj.requestAppIdNull();
			}
		}
	}
}
