// Stand-in for Baidu's OCR SDK (see OCR): a bank card's answer.
package com.baidu.ocr.sdk.model;

public class BankCardResult extends OcrResponseResult {

	public BankCardResult(String jsonRes) {
		super(jsonRes);
	}
}
