// Stand-in for Baidu's camera UI (see CameraView): asked for CAMERA when it isn't granted.
package com.baidu.ocr.ui.camera;

public interface PermissionCallback {
	boolean onRequestPermission();
}
