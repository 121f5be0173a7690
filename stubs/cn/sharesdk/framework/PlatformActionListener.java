/*
 * Stand-in for ShareSDK's PlatformActionListener, not the SDK. Here it is the callback that the
 * stand-in OnekeyShare reports to after handing a share to Android's share chooser.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
