// Stand-in for Baidu's camera UI (see CameraView): runs work on one background thread; there is no autofocus timer.
package com.baidu.ocr.ui.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraThreadPool {
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	public static void execute(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}

	public static void cancelAutoFocusTimer() {
	}
}
