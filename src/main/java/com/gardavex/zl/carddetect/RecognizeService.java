/*
 * Runs one cloud recognition on an image file and reports back through a single string callback.
 * Each public method builds a request from the path, calls the matching method on the OCR
 * singleton and wraps the listener with answer. The reply comes later, through OnResultListener,
 * after the method has returned.
 */
package com.gardavex.zl.carddetect;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * Sends a card image to Baidu OCR's matching recognition and hands the listener the service's JSON
 * text, or the error's message.
 */
public class RecognizeService {

	public interface ServiceListener {
		void onResult(String result);
	}

	public static void recBankCard(Context context, String filePath, ServiceListener listener) {
		BankCardParams param = new BankCardParams();
		param.setImageFile(new File(filePath));
		OCR.getInstance(context).recognizeBankCard(param, answer(listener));
	}

	public static void recLicensePlate(Context context, String filePath, ServiceListener listener) {
		OCR.getInstance(context).recognizeLicensePlate(params(filePath), answer(listener));
	}

	public static void recBusinessCard(Context context, String filePath, ServiceListener listener) {
		OCR.getInstance(context).recognizeBusinessCard(params(filePath), answer(listener));
	}

	private static OcrRequestParams params(String filePath) {
		OcrRequestParams param = new OcrRequestParams();
		param.setImageFile(new File(filePath));
		return param;
	}

	/**
	 * One generic adapter serves both BankCardResult and OcrResponseResult, since both carry
	 * getJsonRes.
	 */
	private static <T extends OcrResponseResult> OnResultListener<T> answer(final ServiceListener listener) {
		return new OnResultListener<T>() {
			@Override
			public void onResult(T result) {
				listener.onResult(result.getJsonRes());
			}

			@Override
			public void onError(OCRError error) {
				// Errors also go through onResult. The listener then gets plain text such as "no
				// access token" instead of JSON, and must tell the two apart itself.
				listener.onResult(error.getMessage());
			}
		};
	}
}
