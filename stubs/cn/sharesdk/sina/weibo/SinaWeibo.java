package cn.sharesdk.sina.weibo;

/**
 * Stand-in for the ShareSDK SinaWeibo platform: only its name, which picks it in ShareSDK.getPlatform.
 */
public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
