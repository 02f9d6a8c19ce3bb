/*
 * Exposes a Weex module method that opens the SDK's camera activity and returns recognition
 * results to one script callback. startRecognize requests an access token, picks a content type
 * and request code from maskType, and starts CameraActivity with a cache output path. It also
 * registers this module as the activity's success callback. When onSuccess runs, it first reports
 * "recognize" and then sends the image to recognition for the stored request code. ID cards go
 * straight to the SDK; bank cards, license plates and business cards go through RecognizeService.
 * The callback and requestCode fields are shared between the two steps, so a later startRecognize
 * call redirects the results of any capture still pending.
 */
package com.gardavex.zl.carddetect;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.util.MiddleTransfer;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CardDetectModule extends WXSDKEngine.DestroyableModule implements CameraActivity.OnSuccessCallBack {

	/**
	 * These codes only pick the branch in onSuccess. The activity is started with startActivity,
	 * so they never come back through onActivityResult.
	 */
	private static final int REQUEST_CODE_BANKCARD = 111;

	private static final int REQUEST_CODE_BUSINESSCARD = 128;

	private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;

	private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
	private static final int REQUEST_CODE_LICENSE_PLATE = 122;


	/**
	 * Set by startRecognize and used by every later result. invokeAndKeepAlive lets it receive the
	 * "recognize" message and the final result.
	 */
	JSCallback callback;
	int requestCode = 0;

	@Override
	public void onActivityCreate() {
		super.onActivityCreate();
	}

	@JSMethod
	public void startRecognize(JSONObject json, final JSCallback callback) {
		// The camera activity is launched without waiting for the token. A token failure arrives
		// on the same callback as an error with the SDK code.
		OCR.getInstance(mWXSDKInstance.getContext()).initAccessToken(new OnResultListener<AccessToken>() {
			@Override
			public void onResult(AccessToken accessToken) {
			}

			@Override
			public void onError(OCRError ocrError) {
				ocrError.printStackTrace();
				JSONObject data = new JSONObject();
				data.put("result", "error");
				data.put("errorMsg",ocrError.getErrorCode());
				callback.invokeAndKeepAlive(data);
			}
		}, mWXSDKInstance.getContext());

		// A missing maskType is handled like an unknown type.
		String type = json.getString("maskType");
		this.callback = callback;
		Intent intent = new Intent(mWXSDKInstance.getContext(), CameraActivity.class);
		// The bank, plate and business branches read this same cache path back, instead of the
		// filePath argument to onSuccess.
		intent.putExtra("outputFilePath",
				new File(mWXSDKInstance.getContext().getCacheDir().getAbsolutePath(), "pic.jpg").getAbsolutePath());
		// Examples: "IDCardFront" keeps its name as contentType and uses code 201. "BusinessCard"
		// becomes "general" with code 128. A missing or unknown type becomes "general" with the
		// license plate code 122.
		switch (type == null ? "" : type) {
			case "BankCard":
				requestCode = REQUEST_CODE_BANKCARD;
				break;
			case "IDCardFront":
				requestCode = REQUEST_CODE_PICK_IMAGE_FRONT;
				break;
			case "IDCardBack":
				requestCode = REQUEST_CODE_PICK_IMAGE_BACK;
				break;
			case "BusinessCard":
				type = "general";
				requestCode = REQUEST_CODE_BUSINESSCARD;
				break;
			case "LicensePlate":
				type = "general";
				requestCode = REQUEST_CODE_LICENSE_PLATE;
				break;
			default:
				type = "general";
				requestCode = REQUEST_CODE_LICENSE_PLATE;
				break;
		}

		intent.putExtra("contentType", type);
		MiddleTransfer middleTransfer = new MiddleTransfer();
		// The static setCallBack makes this module instance the one whose onSuccess receives the
		// next capture.
		middleTransfer.setCallBack(this);
		CameraActivity.setCallBack(this);
		((Activity) mWXSDKInstance.getContext()).startActivity(intent);

	}

	@Override
	public void onActivityResume() {
		super.onActivityResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Same request as the component layout's recognizer, except that image quality is 20 and
	 * filePath comes from the activity.
	 */
	private void recIDCard(String idCardSide, final String filePath) {
		IDCardParams param = new IDCardParams();
		param.setImageFile(new File(filePath));
		// 设置身份证正反面
		param.setIdCardSide(idCardSide);
		// 设置方向检测
		param.setDetectDirection(true);
		// 设置图像参数压缩质量0-100
		param.setImageQuality(20);
		OCR.getInstance(mWXSDKInstance.getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
			@Override
			public void onResult(IDCardResult result) {
				// A null result sends nothing. Any exception while building or sending the reply
				// is discarded, so script then gets no final message.
				if (result != null) {
					JSONObject data = new JSONObject();
					try {
						data.put("result", "success");
						data.put("path", filePath);
						// Front results carry six text fields, with "" for nulls. Back results
						// carry three. Direction and word count are not included here.
						if (result.getIdCardSide().equals("front")) {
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
						callback.invokeAndKeepAlive(data);
					} catch (Exception e) {

					}
				}
			}

			@Override
			public void onError(OCRError error) {
				try {
					JSONObject data = new JSONObject();
					data.put("result", "error");
					// Only the numeric error code is sent, under errorMsg.
					data.put("errorMsg", error.getErrorCode());
					callback.invokeAndKeepAlive(data);
				} catch (Exception e) {

				}
			}
		});
	}


	@Override
	public void onSuccess(String result, String filePath) {
		// "recognize" is sent before recognition starts, so script always sees it first.
		JSONObject data = new JSONObject();
		data.put("result", "recognize");
		callback.invokeAndKeepAlive(data);
		if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT) {
			recIDCard("front", filePath);
		} else if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK) {
			recIDCard("back", filePath);
		} else if (requestCode == REQUEST_CODE_BANKCARD) {
			RecognizeService.recBankCard(mWXSDKInstance.getContext(), new File(mWXSDKInstance.getContext().getCacheDir().getAbsolutePath(),
					"pic.jpg").getAbsolutePath(), new RecognizeService.ServiceListener() {
				@Override
				public void onResult(String result) {
					Map<String, Object> reData = new HashMap<>();
					reData.put("result", "success");
					reData.put("path", new File(mWXSDKInstance.getContext().getCacheDir().getAbsolutePath(),
							"pic.jpg").getAbsolutePath());
					try {
						// Copies each top-level JSON key into the reply beside result and path. A
						// key with the same name overwrites them. For example, '{"a":1}' gives
						// result, path and a. Text that does not parse is sent whole under "msg".
						org.json.JSONObject jsonObject = new org.json.JSONObject(result);
						Iterator<String> it = jsonObject.keys();
						while (it.hasNext()) {
							String key = it.next();
							reData.put(key, jsonObject.get(key));
						}
					} catch (Exception e) {
						reData.put("msg", result);
					}
					callback.invokeAndKeepAlive(new JSONObject(reData));
				}
			});
		} else if (requestCode == REQUEST_CODE_LICENSE_PLATE) {
			RecognizeService.recLicensePlate(mWXSDKInstance.getContext(), new File(mWXSDKInstance.getContext().getCacheDir().getAbsolutePath(),
					"pic.jpg").getAbsolutePath(), new RecognizeService.ServiceListener() {
				@Override
				public void onResult(String result) {
					Map<String, Object> reData = new HashMap<>();
					reData.put("result", "success");
					reData.put("path", new File(mWXSDKInstance.getContext().getCacheDir().getAbsolutePath(),
							"pic.jpg").getAbsolutePath());
					try {
						// Same flattening as the bank card branch: top-level keys are copied, and
						// unparseable text goes under "msg".
						org.json.JSONObject jsonObject = new org.json.JSONObject(result);
						Iterator<String> it = jsonObject.keys();
						while (it.hasNext()) {
							String key = it.next();
							reData.put(key, jsonObject.get(key));
						}
					} catch (Exception e) {
						reData.put("msg", result);
					}
					callback.invokeAndKeepAlive(new JSONObject(reData));
				}
			});

		} else if (requestCode == REQUEST_CODE_BUSINESSCARD) {
			RecognizeService.recBusinessCard(mWXSDKInstance.getContext(), new File(mWXSDKInstance.getContext().getCacheDir().getAbsolutePath(),
					"pic.jpg").getAbsolutePath(), new RecognizeService.ServiceListener() {
				@Override
				public void onResult(String result) {
					Map<String, Object> reData = new HashMap<>();
					reData.put("result", "success");
					reData.put("path", new File(mWXSDKInstance.getContext().getCacheDir().getAbsolutePath(),
							"pic.jpg").getAbsolutePath());
					try {
						// Same flattening again, for the business card result.
						org.json.JSONObject jsonObject = new org.json.JSONObject(result);
						Iterator<String> it = jsonObject.keys();
						while (it.hasNext()) {
							String key = it.next();
							reData.put(key, jsonObject.get(key));
						}
					} catch (Exception e) {
						reData.put("msg", result);
					}
					callback.invokeAndKeepAlive(new JSONObject(reData));
				}
			});

		}
	}

	@Override
	public void destroy() {
	}
}
