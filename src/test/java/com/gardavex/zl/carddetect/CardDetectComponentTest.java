/*
 * Checks the card scanning component end to end under Robolectric through WeexHost. Each test sets
 * the OCR token, grants or withholds CAMERA, and sets props by their page names. It then fires
 * lifecycle hooks and calls settle, so that main-looper and camera-thread work has run before it
 * reads the page's events. Most checks compare the sequence of "result" values, so the number and
 * order of events matter.
 */
package com.gardavex.zl.carddetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardDetectComponentTest {
	private final WeexHost host = new WeexHost();

	/**
	 * Order matters here. The token must be on the OCR singleton and CAMERA granted before the
	 * component is built. maskType must be set before onActivityResume starts the camera, which
	 * takes its frame at once. A null maskType keeps the component's default.
	 */
	private CardDetectComponent scan(AccessToken token, String maskType) throws Exception {
		OCR.getInstance(host.page).setAccessToken(token);
		host.grantCamera();
		CardDetectComponent component = host.component();
		if (maskType != null) {
			WeexHost.invoke(component, "maskType", maskType);
		}
		component.onActivityResume();
		host.settle();
		return component;
	}

	@Test
	public void idCardFrontScanSavesPictureAndSendsFrontFields() throws Exception {
		scan(new AccessToken(), null);
		// The frame is saved here and must not be empty; OCR answers a missing or empty image with
		// NO_IMAGE instead of success.
		File picture = new File(host.page.getCacheDir(), "pic.jpg");
		assertTrue(picture.length() > 0);
		// The expected sequence is two start-up errors (see the refusal test), then "recognize"
		// once the frame is taken, then "success" when OCR answers on a later main-looper turn.
		assertEquals(List.of("error", "error", "recognize", "success"), host.results());
		JSONObject success = host.last();
		assertEquals(picture.getAbsolutePath(), success.get("path"));
		for (String key : new String[]{"address", "idNumber", "birthday", "name", "gender", "ethnic"}) {
			assertEquals(key, "", success.get(key));
		}
		assertEquals(0, success.get("direction"));
		assertEquals(0, success.get("wordsResultNumber"));
	}

	@Test
	public void maskTypeChoosesBackFieldsOrNoRecognition() throws Exception {
		scan(new AccessToken(), "IDCardBack");
		JSONObject success = host.last();
		assertEquals("success", success.get("result"));
		for (String key : new String[]{"signDate", "expiryDate", "issueAuthority"}) {
			assertEquals(key, "", success.get(key));
		}
		assertFalse(success.containsKey("name"));

		// Cleared so that the second scan's list starts fresh; that scan builds a new component on
		// the same host.
		host.events.clear();
		scan(new AccessToken(), "BankCard");
		// BankCard ends at "recognize": the frame is captured, but no recognition success follows.
		assertEquals(List.of("error", "error", "recognize"), host.results());
	}

	@Test
	public void licenceRefusalsReachThePage() throws Exception {
		// A null token still lets start-up and capture go on, but the recognition then fails with
		// NO_TOKEN.
		scan(null, null);
		assertEquals(List.of("error", "error", "recognize", "error"), host.results());
		assertEquals(OCRError.NO_LICENSE, host.events.get(0).get("errorMsg"));
		assertEquals("授权本地质量控制token获取失败", host.events.get(1).get("errorMsg"));
		assertEquals(OCRError.NO_TOKEN, host.last().get("errorCode"));
		assertEquals("no access token", host.last().get("errorMsg"));
	}

	private int captures() {
		return Collections.frequency(host.results(), "recognize");
	}

	@Test
	public void pauseStopsResumeStartsAndOnlyResumeScanRearms() throws Exception {
		CardDetectComponent component = scan(new AccessToken(), null);
		// A second resume while started takes no frame, because the camera disarms its callback
		// after each frame it hands over.
		component.onActivityResume();
		host.settle();
		assertEquals(1, captures());
		component.onActivityPause();
		// While paused the camera is stopped, so neither re-arming nor a permission grant takes a
		// frame.
		component.getHostView().initRescan();
		component.onRequestPermissionsResult(800, new String[]{Manifest.permission.CAMERA},
				new int[]{PackageManager.PERMISSION_GRANTED});
		host.settle();
		assertEquals(1, captures());
		component.onActivityResume();
		host.settle();
		assertEquals(2, captures());
		// resumeScan re-arms the capture without any lifecycle change, which gives the third
		// frame.
		WeexHost.invoke(component, "resumeScan", null);
		host.settle();
		assertEquals(3, captures());
		assertEquals("success", host.last().get("result"));
		component.onActivityDestroy();
	}

	@Test
	public void autoScanOffShowsCaptureButtonAndLightDetectHidesLight() throws Exception {
		host.grantCamera();
		CardDetectComponent component = host.component();
		View capture = component.getHostView().findViewById(R.id.take_photo_button);
		View light = component.getHostView().findViewById(R.id.light_view);
		assertEquals(View.VISIBLE, light.getVisibility());
		// These props are set before resume. With autoScan off, no frame is taken and the capture
		// button shows instead.
		WeexHost.invoke(component, "autoScan", "false");
		WeexHost.invoke(component, "lightDetect", "true");
		component.onActivityResume();
		host.settle();
		assertEquals(0, captures());
		assertEquals(View.VISIBLE, capture.getVisibility());
		assertEquals(View.GONE, light.getVisibility());
		WeexHost.invoke(component, "autoScan", "true");
		assertEquals(View.GONE, capture.getVisibility());
	}

	@Test
	public void cameraPermissionIsRequestedAndScanningGoesOnAfterTheGrant() throws Exception {
		CardDetectComponent component = host.component();
		component.onActivityResume();
		host.settle();
		ShadowActivity.PermissionsRequest request = shadowOf(host.page).getLastRequestedPermission();
		assertEquals(800, request.requestCode);
		assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
		String[] camera = {Manifest.permission.CAMERA};
		component.onRequestPermissionsResult(800, camera, new int[]{PackageManager.PERMISSION_DENIED});
		host.settle();
		assertEquals(0, captures());
		// The camera checks the granted permission itself rather than the grant array, so the
		// shadow grant must come before the result is delivered.
		host.grantCamera();
		component.onRequestPermissionsResult(800, camera, new int[]{PackageManager.PERMISSION_GRANTED});
		host.settle();
		assertEquals(1, captures());
	}
}
