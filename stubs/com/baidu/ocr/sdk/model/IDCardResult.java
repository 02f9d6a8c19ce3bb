// Stand-in for Baidu's OCR SDK (see OCR): an ID card's answer for the requested side. The stand-in can't read a
// card, so no field holds words.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
	private final String idCardSide;

	public IDCardResult(String idCardSide) {
		this.idCardSide = idCardSide;
	}

	public String getIdCardSide() {
		return idCardSide;
	}

	public int getDirection() {
		return 0;
	}

	public int getWordsResultNumber() {
		return 0;
	}

	public Word getAddress() {
		return null;
	}

	public Word getIdNumber() {
		return null;
	}

	public Word getBirthday() {
		return null;
	}

	public Word getName() {
		return null;
	}

	public Word getGender() {
		return null;
	}

	public Word getEthnic() {
		return null;
	}

	public Word getSignDate() {
		return null;
	}

	public Word getExpiryDate() {
		return null;
	}

	public Word getIssueAuthority() {
		return null;
	}
}
