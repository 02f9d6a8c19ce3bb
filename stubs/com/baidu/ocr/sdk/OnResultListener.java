// Stand-in for Baidu's OCR SDK (see OCR): how a recognition answers.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
	void onResult(T result);

	void onError(OCRError error);
}
