// Stand-in for Baidu's camera UI, a device that can't be had here. Started, it asks for CAMERA through the
// PermissionCallback when not granted; with it, when scanning is on and a callback is armed, it takes one plain
// placeholder frame and hands it over, disarming the callback until it is armed again. Stopped, it takes none.
package com.baidu.ocr.ui.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

	public interface OnTakePictureCallback {
		void onPictureTaken(Bitmap bitmap);
	}

	public class CameraControl {
		private PermissionCallback permissionCallback;

		public void setPermissionCallback(PermissionCallback permissionCallback) {
			this.permissionCallback = permissionCallback;
		}

		public void refreshPermission() {
			takeFrame();
		}

		public void resume() {
			start();
		}
	}

	private final CameraControl cameraControl = new CameraControl();
	private OnTakePictureCallback autoPictureCallback;
	private boolean enableScan;
	private boolean started;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static Bitmap frame() {
		Bitmap bitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GRAY);
		return bitmap;
	}

	private void takeFrame() {
		if (!started) {
			return;
		}
		if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (cameraControl.permissionCallback != null) {
				cameraControl.permissionCallback.onRequestPermission();
			}
		} else if (enableScan && autoPictureCallback != null) {
			OnTakePictureCallback callback = autoPictureCallback;
			autoPictureCallback = null;
			callback.onPictureTaken(frame());
		}
	}

	public CameraControl getCameraControl() {
		return cameraControl;
	}

	public void setAutoPictureCallback(OnTakePictureCallback callback) {
		autoPictureCallback = callback;
	}

	public void setEnableScan(boolean enableScan) {
		this.enableScan = enableScan;
	}

	// No mask is drawn and no preview turns here.
	public void setMaskType(int maskType, Context context) {
	}

	public void setOrientation(int orientation) {
	}

	public void start() {
		started = true;
		takeFrame();
	}

	public void stop() {
		started = false;
	}

	// Frames are taken at once here, so there is never a scan in progress to abort.
	public void setScanAbort() {
	}
}
