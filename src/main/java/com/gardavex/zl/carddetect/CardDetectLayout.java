/*
 * Shows a camera preview with a card mask and turns each automatic capture into an OCR result for
 * script. A captured bitmap is written to pic.jpg in the cache directory on the camera thread
 * pool, and a "recognize" event is sent. For the two ID card mask types, the same file is then
 * sent to ID card recognition. Success fields or errors are delivered as maps through the listener
 * that the component sets. maskTypeStr is shared state: setMaskType writes it, and the capture
 * callback and destory read it. After construction, initCamera must run once to set orientation,
 * the permission handler, auto-scan, the capture callback and the native quality model.
 */
package com.gardavex.zl.carddetect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.baidu.idcardquality.IDcardQualityProcess;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraThreadPool;
import com.baidu.ocr.ui.camera.CameraView;
import com.baidu.ocr.ui.camera.PermissionCallback;
import com.taobao.weex.WXSDKEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CardDetectLayout extends RelativeLayout {
	/**
	 * May be null until setONCallBackListener runs, so every report checks it first.
	 */
	OnCallbackListener listener;
	private String token;
	/**
	 * Holds the raw string given to setMaskType. It decides which ID card side is recognized and
	 * whether destory releases the quality model.
	 */
	private String maskTypeStr = "IDCardFront";
	private CameraView cameraView;
	private ImageView light;
	private ImageView capture;
	Context mContext;
	/**
	 * The component compares the permission-result code against this value before it refreshes the
	 * camera.
	 */
	public final static int PERMISSIONS_REQUEST_CAMERA = 800;

	public CardDetectLayout(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public CardDetectLayout(Context context, String token) {
		this(context);
		this.token = token;
	}

	/**
	 * CameraView calls this for each automatic capture once initRescan has attached it.
	 */
	private CameraView.OnTakePictureCallback autoTakePictureCallback = new CameraView.OnTakePictureCallback() {
		@Override
		public void onPictureTaken(final Bitmap bitmap) {
			// 不要在主线程中调用此方法
			CameraThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					// 将回调的bitmap保存为文件
					try {
						// Every capture overwrites the same cache file. Recognition later reads
						// this path back rather than the bitmap.
						FileOutputStream out = new FileOutputStream(new File(CardDetectLayout.this.getContext().getCacheDir(),
								"pic.jpg"));
						// The bitmap is recycled whatever the outcome, so nothing after this line
						// can use it.
						boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						bitmap.recycle();
						out.close();
						if (!saved) {
							throw new IOException("pic.jpg was not written");
						}
					} catch (IOException e) {
						e.printStackTrace();
						// Without a saved image there is nothing to recognize: report the error instead.
						if (listener != null) {
							Map<String, Object> data = new HashMap<>();
							data.put("result", "error");
							data.put("errorMsg", e.getMessage());
							// Unlike the "recognize" report below, this error report is called
							// directly on the pool thread.
							listener.callbackResult(data);
						}
						return;
					}
					if (listener != null) {
						// Signals on the main thread that a photo was saved and recognition is
						// about to start.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Map<String, Object> data = new HashMap<>();
								data.put("result", "recognize");
								listener.callbackResult(data);
							}
						});
					}
					// Only "IDCardFront" and "IDCardBack" lead to recognition. Any other mask
					// type, such as "bankcard", reports "recognize" and then nothing more.
					if (maskTypeStr.equals("IDCardFront")) {
						recIDCard("front");

					} else if (maskTypeStr.equals("IDCardBack")) {
						recIDCard("back");

					}
				}

				public void recBankCard() {
					BankCardParams param = new BankCardParams();
					param.setImageFile(
							new File(CardDetectLayout.this.getContext().getCacheDir(), "pic.jpg"));
					OCR.getInstance(CardDetectLayout.this.getContext()).recognizeBankCard(param, new OnResultListener<BankCardResult>() {

						@Override
						public void onResult(BankCardResult result) {
						}

						@Override
						public void onError(OCRError error) {
						}
					});
				}

				// Reads the saved pic.jpg and asks the SDK for the given side, with direction
				// detection and image quality 50.
				private void recIDCard(final String idCardSide) {
					IDCardParams param = new IDCardParams();
					param.setImageFile(
							new File(CardDetectLayout.this.getContext().getCacheDir(), "pic.jpg"));
					// 设置身份证正反面
					param.setIdCardSide(idCardSide);
					// 设置方向检测
					param.setDetectDirection(true);
					// 设置图像参数压缩质量0-100
					param.setImageQuality(50);
					OCR.getInstance(CardDetectLayout.this.getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
						@Override
						public void onResult(IDCardResult result) {
							// A null result sends no callback at all.
							if (result != null) {
								if (listener != null) {
									Map<String, Object> data = new HashMap<>();
									data.put("result", "success");
									data.put("path", new File(CardDetectLayout.this.getContext().getCacheDir(), "pic.jpg").getAbsolutePath());
									// A front result adds direction, word count and six text
									// fields, with "" for any null field. A back result adds three
									// date and authority fields. Any other side sends only result
									// and path.
									if (result.getIdCardSide().equals("front")) {

										data.put("direction", result.getDirection());
										data.put("wordsResultNumber", result.getWordsResultNumber());
										data.put("address", result.getAddress() == null ? "" : result.getAddress().toString());
										data.put("idNumber", result.getIdNumber() == null ? "" : result.getIdNumber().toString());
										data.put("birthday", result.getBirthday() == null ? "" : result.getBirthday().toString());
										data.put("name", result.getName() == null ? "" : result.getName().toString());
										data.put("gender", result.getGender() == null ? "" : result.getGender().toString());
										data.put("ethnic", result.getEthnic() == null ? "" : result.getEthnic().toString());
									} else if (result.getIdCardSide().equals("back")) {
										data.put("signDate", result.getSignDate() == null ? "" : result.getSignDate().toString());
										data.put("expiryDate", result.getExpiryDate() == null ? "" : result.getExpiryDate().toString());
										data.put("issueAuthority", result.getIssueAuthority() == null ? "" : result.getIssueAuthority().toString());

									}
									listener.callbackResult(data);
								}
							}
						}

						@Override
						public void onError(OCRError error) {
							// Errors carry both the SDK message and its numeric code.
							if (listener != null) {
								Map<String, Object> data = new HashMap<>();
								data.put("result", "error");
								data.put("errorMsg", error.getMessage());
								data.put("errorCode", error.getErrorCode());
								listener.callbackResult(data);
							}
						}
					});
				}
			});
		}
	};


	/**
	 * The inflated layout must contain these three ids, because later methods use the views
	 * without null checks.
	 */
	private void init(Context context) {
		View.inflate(context, R.layout.detectlayout, this);
		cameraView = findViewById(R.id.camera_view);
		light = findViewById(R.id.light_view);
		capture = findViewById(R.id.take_photo_button);
	}

	/**
	 * Casts mContext to Activity, for both orientation and the permission request, so the layout
	 * must be created with an Activity context.
	 */
	public void initCamera() {
		setOrientation(mContext.getResources().getConfiguration());
		cameraView.getCameraControl().setPermissionCallback(new PermissionCallback() {
			@Override
			public boolean onRequestPermission() {
				// Returning false after the request leaves the camera waiting. The grant then
				// arrives through the component's onRequestPermissionsResult, which calls
				// cameraRefresh.
				ActivityCompat.requestPermissions((Activity) mContext,
						new String[]{Manifest.permission.CAMERA},
						PERMISSIONS_REQUEST_CAMERA);
				return false;
			}
		});
		// Runs while maskTypeStr is still the default "IDCardFront", so the capture button is
		// hidden at start.
		enableAutoScan(true);
		initRescan();
		initNative(token);
	}


	public void initRescan() {
		cameraView.setAutoPictureCallback(autoTakePictureCallback);
	}


	private void initNative(String token) {
		// 初始化本地质量控制模型
		CameraNativeHelper.init(this.getContext(), OCR.getInstance
				(getContext()).getLicense(),
				new CameraNativeHelper.CameraNativeInitCallback() {
					@Override
					public void onError(int errorCode, Throwable e) {
						String msg;
						// Codes 10, 11 and 12 get fixed messages. Any other code is sent as its
						// decimal text.
						switch (errorCode) {
							case 10:
								msg = "加载so失败，请确保apk中存在ui部分的so";
								break;
							case 11:
								msg = "授权本地质量控制token获取失败";
								break;
							case 12:
								msg = "初始化本地资源异常";
								break;
							default:
								msg = String.valueOf(errorCode);
						}
						if (listener != null) {
							// Posted to the main looper, like the other success-path reports.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Map<String, Object> data = new HashMap<>();
									data.put("result", "error");
									data.put("errorMsg", msg);
									Log.e("返回的错误数据", msg);
									listener.callbackResult(data);
								}
							});
						}
					}
				});
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages with this what value are handled. Their Boolean obj shows the light
			// view when true and hides it when false.
			if (msg.what == 10086) {
				if ((Boolean) msg.obj) {
					light.setVisibility(View.VISIBLE);
				} else {
					light.setVisibility(View.GONE);
				}
			}
		}
	};


	public void enableAutoScan(boolean isEnable) {
		cameraView.setEnableScan(isEnable);
		// With the "bankcard" mask the capture button is left as it is. Otherwise it is shown
		// exactly when auto-scan is off.
		if (!maskTypeStr.equals("bankcard")){

			if (isEnable) {
				capture.setVisibility(View.GONE);
			} else {
				capture.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Unknown strings keep camera mask 1, the front outline, while maskTypeStr stores the raw
	 * string. For example, "bankcard" draws the front mask, but captures are not recognized.
	 */
	public void setMaskType(String type) {
		this.maskTypeStr = type;
		int cameraMaskType = 1;
		switch (type) {
			case "IDCardFront":
				cameraMaskType = 1;
				break;

			case "IDCardBack":
				cameraMaskType = 2;
				break;
		}
		cameraView.setMaskType(cameraMaskType, getContext());

	}

	private void setCaptureEnable(boolean isEnable) {
		if (isEnable) {
			capture.setVisibility(VISIBLE);
		} else {
			capture.setVisibility(GONE);
		}

	}

	public void cameraRefresh() {
		cameraView.getCameraControl().refreshPermission();
	}

	/**
	 * Portrait maps to 0. Landscape maps to 90 for display rotation 0 or 90, and to 270 for
	 * rotation 180 or 270. For example, landscape with ROTATION_270 gives 270.
	 */
	private void setOrientation(Configuration newConfig) {
		int orientation = 0;
		WindowManager manager = ((Activity) getContext()).getWindowManager();
		int rotation = manager.getDefaultDisplay().getRotation();

		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				orientation = 0;
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				switch (rotation) {
					case Surface.ROTATION_0:
					case Surface.ROTATION_90:
						orientation = 90;
						break;
					case Surface.ROTATION_180:
					case Surface.ROTATION_270:
						orientation = 270;
						break;
				}
				break;
			default:
				cameraView.setOrientation(0);
				orientation = 0;
				break;
		}
		cameraView.setOrientation(orientation);
	}


	/**
	 * The component calls this when script subscribes to "response". A later call replaces the
	 * earlier listener.
	 */
	protected void setONCallBackListener(OnCallbackListener listener) {
		this.listener = listener;
	}


	public void stop() {
		cameraView.stop();
	}


	public void start() {
		cameraView.start();
	}

	/**
	 * Aborts any scan in progress before the camera control resumes.
	 */
	public void resume() {
		cameraView.setScanAbort();
		cameraView.getCameraControl().resume();
	}


	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setOrientation(newConfig);
	}


	/**
	 * contains() matches both ID card mask values, so the quality model is released only for those
	 * types.
	 */
	public void destory() {
		CameraThreadPool.cancelAutoFocusTimer();
		// The ID card mask types are "IDCardFront" and "IDCardBack".
		if (maskTypeStr.contains("IDCard")) {
			IDcardQualityProcess.getInstance().releaseModel();
		}
	}

	long lastRecordTime = System.currentTimeMillis();
	int darkIndex = 0;
	long[] darkList = new long[]{255, 255, 255, 255};
	int waitScanTime = 300;
	int darkValue = 60;


	/**
	 * Receives every result, progress and error map. The "result" key is "success", "recognize" or
	 * "error".
	 */
	interface OnCallbackListener {
		void callbackResult(Map<String, Object> params);
	}

	public static class CardDetectModule extends WXSDKEngine.DestroyableModule {
		@Override
		public void destroy() {

		}
	}


	public void setLightDetectEnable(boolean enable) {
		light.setVisibility(View.GONE);
	}

}
