/*
 * One shared Handler on the main Looper, created when the class loads, for posting work to the UI
 * thread.
 */
package com.android.upgrade;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
	private final static Handler handler = new Handler(Looper.getMainLooper());

	public static Handler getHandler() {
		return handler;
	}
}
