// Stand-in for DCloud's WeChat payment callback base (billing, not rebuilt): a plain activity that closes once
// created, answering unpaid.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Always answers canceled, unlike DCloud's base, which reports WeChat's payment result.
		setResult(RESULT_CANCELED);
		finish();
	}
}
