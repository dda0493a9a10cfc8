package cn.sharesdk.wechat.friends;

/**
 * Stand-in for the ShareSDK Wechat platform: only its name, which picks it in ShareSDK.getPlatform.
 */
public class Wechat {

	public static final String NAME = "Wechat";
}
