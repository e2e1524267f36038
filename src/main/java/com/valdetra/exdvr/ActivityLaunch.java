/*
 * Sets Page_ExDvr as the pending page, starts ActExDvr and finishes itself with no transition
 * animation. For a launch with the backcar action, unless the customer id is 122, it also posts
 * App_FrontVideo's finish runnable with a 10000 delay, which Act_FrontVideo's pause cancels.
 */
package com.valdetra.exdvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.ipc.module.main.Main;
import com.valdetra.exdvr.act.ActExDvr;
import com.valdetra.frontvideo.App_FrontVideo;
import com.valdetra.frontvideo.data.FinalExDvrCtrl;

public class ActivityLaunch extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.sPage_WillBe = FinalExDvrCtrl.Page_ExDvr;
		MyApplication.myApp.startAct(ActExDvr.class);
		Intent intent = getIntent();
		if(intent != null
				&& intent.getAction() != null
				&& intent.getAction().equals("android.intent.action.backcar")){
			if(MyApplication.mIdCustomer != 122){
				Main.postRunnable_Ui(false, App_FrontVideo.getInstance().mRunnableFinishAct, 10000);
			}
		}
		overridePendingTransition(0, 0);
		finish();
	}

	

}
