package cn.sharesdk.tencent.weibo;

/**
 * Stand-in for the ShareSDK TencentWeibo platform: only its name, which picks it in ShareSDK.getPlatform.
 */
public class TencentWeibo {

	public static final String NAME = "TencentWeibo";
}
