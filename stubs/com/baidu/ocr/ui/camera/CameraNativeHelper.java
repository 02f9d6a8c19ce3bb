// Stand-in for Baidu's camera UI (see CameraView): its quality model's licence can't be had, so init always
// refuses it (error 11) on a later turn of the main thread.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CameraNativeHelper {

	public interface CameraNativeInitCallback {
		void onError(int errorCode, Throwable e);
	}

	public static void init(Context context, String token, final CameraNativeInitCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onError(11, new IllegalStateException("no quality model licence")));
	}
}
