// Stand-in for Weex's callback to JS (the host can't be had here): a host implements it to hand answers to its page.
package com.taobao.weex.bridge;

public interface JSCallback {
	void invokeAndKeepAlive(Object data);
}
