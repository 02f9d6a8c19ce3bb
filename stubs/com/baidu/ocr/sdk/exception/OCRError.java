// Stand-in for Baidu's OCR SDK (see OCR): its refusal, with this stand-in's own codes.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
	public static final int NO_LICENSE = 1;
	public static final int NO_TOKEN = 2;
	public static final int NO_IMAGE = 3;
	private final int errorCode;

	public OCRError(int errorCode, String message) {
		super(message, null, false, false);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
