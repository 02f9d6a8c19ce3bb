/*
 * Hosts the card-scanning camera layout as a Weex component and passes script-side settings, calls
 * and activity lifecycle events through to it. The four-argument constructor starts OCR
 * access-token setup and sends only failures to script, as a "response" event. Results from the
 * layout reach script only after script subscribes to "response": addEvent then installs the
 * layout listener that re-fires each result map. Pause, resume and destroy stop, start and release
 * the camera in the layout, and a granted camera permission refreshes it.
 */
package com.gardavex.zl.carddetect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

public class CardDetectComponent extends WXComponent<CardDetectLayout> {

	public CardDetectComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
		super(instance, parent, basicComponentData);
		float top = parent.getCSSLayoutTop();
		float left = parent.getCSSLayoutLeft();

		// Success is ignored here. Only a failed token request produces an event, with the SDK
		// error code as errorMsg.
		OCR.getInstance(getContext()).initAccessToken(new OnResultListener<AccessToken>() {
			@Override
			public void onResult(AccessToken accessToken) {
			}

			@Override
			public void onError(final OCRError ocrError) {
				// The error event is posted to the main looper so that fireEvent runs on the UI
				// thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Map<String, Object> data = new HashMap<>();
						data.put("result", "error");
						data.put("errorMsg", ocrError.getErrorCode());
						fireEvent("response", data);
					}
				});
			}
		}, getContext().getApplicationContext());
	}

	public CardDetectComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
		super(instance, parent, type, basicComponentData);
	}

	@Override
	protected CardDetectLayout initComponentHostView(Context context) {
		CardDetectLayout layout = new CardDetectLayout(context);
		layout.initCamera();
		return layout;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// This request code has to match the one the layout passes to requestPermissions. The
		// layout asks for the camera alone, so only the first grant result is checked.
		if (requestCode == CardDetectLayout.PERMISSIONS_REQUEST_CAMERA) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getHostView().cameraRefresh();
			}
		}
	}

	@Override
	public void addEvent(String event) {
		super.addEvent(event);
		// Until script subscribes, the layout's listener stays null and its results are dropped.
		// Each subscription replaces the listener with one that forwards the map unchanged.
		if (event.equals("response")) {
			getHostView().setONCallBackListener(new CardDetectLayout.OnCallbackListener() {
				@Override
				public void callbackResult(Map<String, Object> params) {
					fireEvent("response", params);

				}
			});
		}
	}

	@JSMethod(uiThread = true)
	public void resumeScan(){
		// The auto-picture callback is attached again before the camera control resumes, so the
		// next automatic capture runs recognition once more.
		getHostView().initRescan();
		getHostView().resume();
	}

	@WXComponentProp(name = "autoScan")
	public void enableAutoScan(boolean autoScan) {
		getHostView().enableAutoScan(autoScan);
	}

	@WXComponentProp(name = "maskType")
	public void maskType(String type) {
		getHostView().setMaskType(type);
	}
	@WXComponentProp(name = "outputPath")
	public void setOutputPath(String path) {
	}

	@JSMethod
	public void setMaskType(String type) {
		getHostView().setMaskType(type);
	}

	@WXComponentProp(name = "lightDetect")
	public void setLightDetectEnable(boolean enable) {
		getHostView().setLightDetectEnable(enable);
	}


	@Override
	public void onActivityPause() {
		super.onActivityPause();
		// Stopping on pause and starting on resume keeps the camera open only while the activity
		// is in the foreground.
		getHostView().stop();
	}

	@Override
	public void onActivityResume() {
		super.onActivityResume();
		getHostView().start();
	}

	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		// Cancels the auto-focus timer and, for ID card masks, releases the quality model.
		getHostView().destory();
	}

	@Override
	public void bindData(WXComponent component) {
		super.bindData(component);
	}
}
