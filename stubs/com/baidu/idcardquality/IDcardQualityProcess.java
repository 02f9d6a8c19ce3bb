// Stand-in for Baidu's ID card quality model (see com.baidu.ocr.ui.camera.CameraView): its licence always refuses,
// so no model is ever loaded and releasing it has nothing to free.
package com.baidu.idcardquality;

public class IDcardQualityProcess {
	private static final IDcardQualityProcess INSTANCE = new IDcardQualityProcess();

	public static IDcardQualityProcess getInstance() {
		return INSTANCE;
	}

	public void releaseModel() {
	}
}
