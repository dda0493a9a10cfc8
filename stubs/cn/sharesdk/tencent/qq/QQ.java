package cn.sharesdk.tencent.qq;

/**
 * Stand-in for the ShareSDK QQ platform: only its name, which picks it in ShareSDK.getPlatform.
 */
public class QQ {

	public static final String NAME = "QQ";
}
