// Stand-in for Weex's component base (the host can't be had here): no JS or layout engine. A host calls createView,
// the add-event and activity hooks; events reach the instance only once the page has added them.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WXComponent<T extends View> {
	private final WXSDKInstance mInstance;
	private final String mRef;
	private final Set<String> mEvents = new HashSet<>();
	private T mHost;

	public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
		mInstance = instance;
		mRef = basicComponentData.mRef;
	}

	public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
		this(instance, parent, basicComponentData);
	}

	public Context getContext() {
		return mInstance.getContext();
	}

	protected T initComponentHostView(Context context) {
		return null;
	}

	public void createView() {
		mHost = initComponentHostView(getContext());
	}

	public T getHostView() {
		return mHost;
	}

	public void addEvent(String type) {
		mEvents.add(type);
	}

	public void fireEvent(String type, Map<String, Object> params) {
		if (mEvents.contains(type)) {
			mInstance.fireEvent(mRef, type, params);
		}
	}

	// No layout engine here: every component sits at the origin.
	public float getCSSLayoutTop() {
		return 0;
	}

	public float getCSSLayoutLeft() {
		return 0;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void onActivityPause() {
	}

	public void onActivityResume() {
	}

	public void onActivityDestroy() {
	}

	public void bindData(WXComponent component) {
	}
}
