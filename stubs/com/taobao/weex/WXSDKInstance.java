// Stand-in for Weex's page instance (the host can't be had here): no JS engine, so events end in fireEvent,
// which a host overrides to hand them to its page.
package com.taobao.weex;

import android.content.Context;

import java.util.Map;

public class WXSDKInstance {
	private final Context mContext;

	public WXSDKInstance(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void fireEvent(String ref, String type, Map<String, Object> data) {
	}
}
