/*
 * Fetches an OAID from the Shuzilm SDK with a 3-second timeout on the main looper. requestOaid
 * posts the timeout, initialises Main and, 200 ms later on a worker thread, asks for the ID. The
 * listener cancels the timeout and passes on either the ID or error -1, and a timeout reports 500
 * and drops the callback so a late result is ignored. Each instance is meant for one request.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

public class ShuzilmOaidClient {

	private OaidCallback callback;
	private Handler handler;
	private Runnable timeoutTask;
	public ShuzilmOaidClient(OaidCallback callback) {
		this.callback = callback;
	}
	/**
	 * Clears callback after reporting, so a late listener result, or a second timeout, calls
	 * nothing.
	 */
	private void onTimeout(){
		if (callback == null) {
			return;
		}
		callback.OnError(500);
		StringLookup.get("");
		callback = null;
	}
	public void requestOaid(final Context context, String appKey) {
		handler = new Handler(Looper.getMainLooper());
		timeoutTask = new Runnable() {
			@Override
			public void run() {
				onTimeout();
			}
		};
		// This 3000 ms timer starts before Main.init and the 200 ms delay, so those count toward
		// the limit.
		handler.postDelayed(timeoutTask,3000);
		Main.init(context, appKey);
		Main.setConfig(StringLookup.get(""),StringLookup.get(""));
		Main.setConfig(StringLookup.get(""),StringLookup.get(""));
		ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
			@Override
			public void run() {
				Main.getOpenAnmsID(context, new Listener() {
					@Override
					public void handler(String oaid) {
						// The timeout is cancelled on the first listener result. The null check
						// stops a repeated result from touching a cleared handler.
						if (handler != null) {
							handler.removeCallbacks(timeoutTask);
							timeoutTask = null;
							handler = null;
						}
						// An empty ID or one of three rejected values counts as failure code -1.
						if (!TextUtils.isEmpty(oaid) && !StringLookup.get("").equals(oaid) &&
							!StringLookup.get("").equals(oaid) && !StringLookup.get("").equals(oaid)) {
							String log = StringLookup.get("") + oaid;
							if (callback != null) {
								callback.OnOAIDAvalid(oaid);
							}
						} else {
							String log = StringLookup.get("") + oaid;
							if (callback != null) {
								callback.OnError(-1);
							}
						}
					}
				});
			}
		},200);
	}


	public interface OaidCallback{
		void OnOAIDAvalid(@NonNull String oaid);
		void OnError(int code);
	}
}
