package com.gardavex.zl.carddetect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraThreadPool;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Plays the page and Weex for the example and the tests: a page activity, an instance that keeps
 * (and may print) every event and callback it is handed, and the plug-in driven by its annotated
 * names, as Weex drives it.
 */
class WeexHost {
	final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
	final List<JSONObject> events = new CopyOnWriteArrayList<>();
	boolean print;
	final WXSDKInstance instance = new WXSDKInstance(page) {
		@Override
		public void fireEvent(String ref, String type, Map<String, Object> data) {
			record(type, data);
		}
	};

	private void record(String type, Object data) {
		// The cast holds only for data fastjson turns into an object. A string or number would
		// throw ClassCastException.
		events.add((JSONObject) JSON.toJSON(data));
		if (print) {
			System.out.println(type + " " + JSON.toJSONString(data));
		}
	}

	/**
	 * There is one entry per event, null where an event has no result key.
	 */
	List<Object> results() {
		List<Object> results = new ArrayList<>();
		for (JSONObject event : events) {
			results.add(event.get("result"));
		}
		return results;
	}

	/**
	 * This throws IndexOutOfBoundsException when no event was recorded.
	 */
	JSONObject last() {
		return events.get(events.size() - 1);
	}

	/** Makes the component as Weex does and lets its start-up answers reach the page. */
	CardDetectComponent component() throws InterruptedException {
		CardDetectComponent component = new CardDetectComponent(instance,
				new WXVContainer<>(instance, null, new BasicComponentData("root")), new BasicComponentData("card"));
		component.createView();
		// Without this, fireEvent drops every response, since events reach the instance only once
		// added.
		component.addEvent("response");
		settle();
		return component;
	}

	/** Sets a prop or calls a JS method by its annotated name, from the page's text. */
	static void invoke(Object target, String name, String value) throws Exception {
		for (Method method : target.getClass().getMethods()) {
			WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
			// A prop matches its annotated name and a JS method matches its Java name. The first
			// match among public methods, inherited ones included, wins.
			if (prop != null ? prop.name().equals(name)
					: method.isAnnotationPresent(JSMethod.class) && method.getName().equals(name)) {
				Class<?>[] types = method.getParameterTypes();
				// A boolean parameter gets Boolean.parseBoolean (only "true", any case, is true).
				// Any other single parameter gets the text as is. No-argument methods ignore
				// value.
				method.invoke(target, types.length == 0 ? new Object[0]
						: new Object[]{types[0] == boolean.class ? Boolean.parseBoolean(value) : value});
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}

	void grantCamera() {
		shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
	}

	/** Waits until the main looper and the camera thread have both run what they were given. */
	void settle() throws InterruptedException {
		// Two rounds cover work that goes main thread, then camera thread, then back, then across
		// again. The last idle delivers what the final camera task posted. Longer chains would not
		// settle.
		for (int i = 0; i < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			CountDownLatch latch = new CountDownLatch(1);
			// The latch counts down only after every task queued before it, because the pool has a
			// single thread.
			CameraThreadPool.execute(latch::countDown);
			latch.await();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	CardDetectModule module() {
		CardDetectModule module = new CardDetectModule();
		// The instance is handed in directly, as Weex does for a module it creates.
		module.mWXSDKInstance = instance;
		return module;
	}

	/** Calls startRecognize and launches the camera intent that it started, as Android would. */
	Intent startRecognize(CardDetectModule module, String maskType) {
		JSONObject json = new JSONObject();
		json.put("maskType", maskType);
		module.startRecognize(json, data -> record("callback", data));
		Intent intent = shadowOf(page).getNextStartedActivity();
		// Creating the activity saves the frame and calls the callback at once. The idle delivers
		// the recognition answers posted to the main looper.
		Robolectric.buildActivity(CameraActivity.class, intent).create();
		shadowOf(Looper.getMainLooper()).idle();
		return intent;
	}
}
