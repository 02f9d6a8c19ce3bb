// Stand-in for Baidu's OCR SDK and its cloud service, a licence server and a recognition server that can't be had
// here. No licence ships and none is made: the token init always refuses and getLicense() gives none, and without
// a token every recognition answers an OCRError. Only a test's own call hands it a token; then it answers, on a
// later turn of the main thread, from the image file, recognising no words: it can't read a card.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

public class OCR {
	private static OCR instance;
	private AccessToken accessToken;

	public static synchronized OCR getInstance(Context context) {
		if (instance == null) {
			instance = new OCR();
		}
		return instance;
	}

	public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
		listener.onError(new OCRError(OCRError.NO_LICENSE, "no licence"));
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public String getLicense() {
		return null;
	}

	public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
		answer(params.getImageFile(), listener, new IDCardResult(params.getIdCardSide()));
	}

	public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
		answer(params.getImageFile(), listener, new BankCardResult(json("bankCard")));
	}

	public void recognizeBusinessCard(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
		answer(params.getImageFile(), listener, new OcrResponseResult(json("businessCard")));
	}

	public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
		answer(params.getImageFile(), listener, new OcrResponseResult(json("licensePlate")));
	}

	private static String json(String service) {
		return "{\"service\":\"" + service + "\",\"wordsResultNumber\":0}";
	}

	private <T> void answer(final File image, final OnResultListener<T> listener, final T result) {
		final boolean hasToken = accessToken != null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!hasToken) {
				listener.onError(new OCRError(OCRError.NO_TOKEN, "no access token"));
			} else if (image == null || image.length() == 0) {
				listener.onError(new OCRError(OCRError.NO_IMAGE, "image missing or empty: " + image));
			} else {
				listener.onResult(result);
			}
		});
	}
}
