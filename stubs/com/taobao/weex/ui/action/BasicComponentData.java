// Stand-in for Weex's component data (the host can't be had here): just the ref that names the component to its page.
package com.taobao.weex.ui.action;

public class BasicComponentData {
	public final String mRef;

	public BasicComponentData(String ref) {
		mRef = ref;
	}
}
