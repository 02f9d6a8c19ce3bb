// Stand-in for Baidu's OCR SDK (see OCR): an ID card's image and side; direction and quality are taken and unused.
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {
	private String idCardSide;

	public String getIdCardSide() {
		return idCardSide;
	}

	public void setIdCardSide(String idCardSide) {
		this.idCardSide = idCardSide;
	}

	public void setDetectDirection(boolean detectDirection) {
	}

	public void setImageQuality(int imageQuality) {
	}
}
