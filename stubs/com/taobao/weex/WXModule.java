// Stand-in for Weex's module base (the host can't be had here): the instance a host hands in, and the activity hooks.
package com.taobao.weex;

import android.content.Intent;

public class WXModule {
	public WXSDKInstance mWXSDKInstance;

	public void onActivityCreate() {
	}

	public void onActivityResume() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
