/*
 * Checks both wxapi entry activities: each resolves by name in the manifest, is exported so that
 * other apps can start it, and finishes straight after setup.
 */
package online.veltarix.www.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void weChatCallbacksResolveByNameOpenAndClose() throws Exception {
		for (Class<? extends Activity> type : List.<Class<? extends Activity>>of(WXEntryActivity.class, WXPayEntryActivity.class)) {
			Intent intent = new Intent().setClassName("online.veltarix.www", "online.veltarix.www.wxapi." + type.getSimpleName());
			// getActivityInfo throws NameNotFoundException when the activity isn't declared, which
			// fails the test before the exported check.
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
			assertTrue(info.exported);
			assertTrue(Robolectric.buildActivity(type, intent).setup().get().isFinishing());
		}
	}
}
