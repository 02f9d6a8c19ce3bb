// Stand-in for Baidu's camera UI (see CameraView): once created it takes a frame, saves it as JPEG to the
// outputFilePath extra, hands the contentType extra and the path to the callback and closes.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
	private static OnSuccessCallBack callBack;

	public interface OnSuccessCallBack {
		void onSuccess(String result, String filePath);
	}

	public static void setCallBack(OnSuccessCallBack onSuccessCallBack) {
		callBack = onSuccessCallBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("outputFilePath");
		try (FileOutputStream out = new FileOutputStream(path)) {
			CameraView.frame().compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		callBack.onSuccess(getIntent().getStringExtra("contentType"), path);
		finish();
	}
}
