/*
 * Stand-in for ShareSDK's Platform, not the SDK. Here there are no share platforms: the stand-in
 * OnekeyShare passes a plain instance of this class to its PlatformActionListener.
 */
package cn.sharesdk.framework;

public class Platform {
}
