// Stand-in for Weex's engine (the host, which can't be had here): only the module base that the plug-in extends.
package com.taobao.weex;

public class WXSDKEngine {

	public static abstract class DestroyableModule extends WXModule {
		public abstract void destroy();
	}
}
