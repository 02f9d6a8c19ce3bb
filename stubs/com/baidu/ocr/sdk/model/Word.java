// Stand-in for Baidu's OCR SDK (see OCR): one recognised field's text.
package com.baidu.ocr.sdk.model;

public class Word {
	private String words;

	@Override
	public String toString() {
		return words;
	}
}
