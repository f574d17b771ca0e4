/*
 * Stand-in for the StartApp ad service's StartAppSDK, which is not rebuilt here: init does
 * nothing, so no ad is ever loaded.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId,
			boolean returnAds) {
	}
}
