/*
 * Refreshes the system time on every page in App_FrontVideo.mInterfaceExDvr that reports isTop
 * whenever any broadcast arrives; the intent's action is never checked.
 */
package com.valdetra.frontvideo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdetra.frontvideo.App_FrontVideo;
import com.valdetra.frontvideo.Interface_FrontVideo;

public class Receiver_TimeUpdate extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		for (Interface_FrontVideo interfaceExDvr : App_FrontVideo.mInterfaceExDvr) {
			if (interfaceExDvr.isTop()) {
				interfaceExDvr.updateSystemTime();
			}
		}
	}
}
