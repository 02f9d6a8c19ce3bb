/*
 * Runs the whole flow once with printing on. The component scans with props taken from system
 * properties, and the camera permission is granted when asked. resumeScan then takes another
 * frame. After that the module recognises each mask type in turn, and the two wxapi entry
 * activities are opened by name.
 */
package com.gardavex.zl.carddetect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: plays the page and Weex around the plug-in under Robolectric and prints what the page
 * is handed. Surefire's default includes leave it out of the tests; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetectExample {

	@Test
	public void run() throws Exception {
		WeexHost host = new WeexHost();
		host.print = true;
		CardDetectComponent component = host.component();
		// Each prop can be overridden with -D, for example -DmaskType=BankCard; without it, the
		// default after the comma is used.
		WeexHost.invoke(component, "maskType", System.getProperty("maskType", "IDCardFront"));
		WeexHost.invoke(component, "autoScan", System.getProperty("autoScan", "true"));
		WeexHost.invoke(component, "lightDetect", System.getProperty("lightDetect", "true"));
		WeexHost.invoke(component, "outputPath", "ignored");
		component.onActivityResume();
		host.settle();
		ShadowActivity.PermissionsRequest request = shadowOf(host.page).getLastRequestedPermission();
		// A fresh host has no CAMERA grant, so the resume should leave a request; the null check
		// lets the run go on if none was made.
		if (request != null) {
			System.out.println("camera asks for CAMERA with request code " + request.requestCode + ": granted");
			host.grantCamera();
			component.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.CAMERA},
					new int[]{PackageManager.PERMISSION_GRANTED});
			host.settle();
		}
		System.out.println("resumeScan");
		WeexHost.invoke(component, "resumeScan", null);
		host.settle();
		component.onActivityPause();
		component.onActivityDestroy();

		CardDetectModule module = host.module();
		// A comma-separated -DmaskTypes list replaces the five defaults.
		for (String maskType : System.getProperty("maskTypes",
				"IDCardFront,IDCardBack,BankCard,BusinessCard,LicensePlate").split(",")) {
			System.out.println("startRecognize " + maskType);
			host.startRecognize(module, maskType);
		}

		for (String name : new String[]{"WXEntryActivity", "WXPayEntryActivity"}) {
			// Resolved by class name, so the printout shows whether each activity finishes
			// straight after setup.
			Intent intent = new Intent().setClassName(host.page, "online.veltarix.www.wxapi." + name);
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			System.out.println(intent.getComponent().getClassName() + " opened, closed: " + activity.isFinishing());
		}
	}
}
