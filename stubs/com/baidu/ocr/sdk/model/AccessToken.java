// Stand-in for Baidu's OCR SDK (see OCR): a token, which only a test's own call hands in.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
