// Stand-in for Baidu's OCR SDK (see OCR): a bank card's image.
package com.baidu.ocr.sdk.model;

public class BankCardParams extends OcrRequestParams {
}
