// Stand-in for Baidu's camera UI (see CameraView): holds the callback it is given.
package com.baidu.ocr.ui.util;

import com.baidu.ocr.ui.camera.CameraActivity;

public class MiddleTransfer {
	private CameraActivity.OnSuccessCallBack callBack;

	public void setCallBack(CameraActivity.OnSuccessCallBack callBack) {
		this.callBack = callBack;
	}
}
