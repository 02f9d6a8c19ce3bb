// Stand-in for DCloud's WeChat sign-in/share callback base, which is not rebuilt: a plain activity that closes once created.
package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes without handling WeChat's reply, unlike DCloud's base.
		finish();
	}
}
