/*
 * Checks the module's startRecognize. host.startRecognize launches the camera intent that the
 * module started; the camera activity then saves a frame to outputFilePath and calls back, and the
 * module's callbacks are recorded as events. Each test sets the token on the OCR singleton first
 * so that recognition can succeed.
 */
package com.gardavex.zl.carddetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardDetectModuleTest {
	private final WeexHost host = new WeexHost();
	private final CardDetectModule module = host.module();
	private final String picture = new File(host.page.getCacheDir(), "pic.jpg").getAbsolutePath();

	@Test
	public void idCardsOpenTheCameraAndAnswerTheirSideFields() {
		OCR.getInstance(host.page).setAccessToken(new AccessToken());
		// Each case holds a mask type, a key the answer must contain and the other side's key it
		// must lack.
		String[][] cases = {{"IDCardFront", "name", "signDate"}, {"IDCardBack", "signDate", "name"}};
		for (String[] c : cases) {
			host.events.clear();
			Intent intent = host.startRecognize(module, c[0]);
			assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(picture, intent.getStringExtra("outputFilePath"));
			assertEquals(c[0], intent.getStringExtra("contentType"));
			// There is only one start-up error here (NO_LICENSE), followed by the capture and the
			// recognition answer.
			assertEquals(List.of("error", "recognize", "success"), host.results());
			assertEquals(OCRError.NO_LICENSE, host.events.get(0).get("errorMsg"));
			JSONObject success = host.last();
			assertEquals(picture, success.get("path"));
			assertEquals("", success.get(c[1]));
			assertFalse(success.containsKey(c[2]));
		}
	}

	@Test
	public void otherTypesGoThroughRecognizeService() {
		OCR.getInstance(host.page).setAccessToken(new AccessToken());
		// Each case holds a mask type, the expected contentType extra and the expected service in
		// the JSON. An unknown type such as Passport falls back to general and the licence plate
		// service.
		String[][] cases = {{"BankCard", "BankCard", "bankCard"}, {"BusinessCard", "general", "businessCard"},
				{"LicensePlate", "general", "licensePlate"}, {"Passport", "general", "licensePlate"}};
		for (String[] c : cases) {
			host.events.clear();
			assertEquals(c[1], host.startRecognize(module, c[0]).getStringExtra("contentType"));
			assertEquals(List.of("error", "recognize", "success"), host.results());
			assertEquals(c[2], host.last().get("service"));
			assertEquals(0, host.last().get("wordsResultNumber"));
			assertEquals(picture, host.last().get("path"));
		}

		// With the token cleared, the error text reaches the page under "msg".
		OCR.getInstance(host.page).setAccessToken(null);
		host.startRecognize(module, "BankCard");
		assertEquals("no access token", host.last().get("msg"));
	}
}
