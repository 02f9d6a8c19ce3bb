/*
 * Adds nothing of its own; all its behavior is inherited from AbsWXCallbackActivity.
 */
package online.veltarix.www.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
