package cn.sharesdk.wechat.moments;

/**
 * Stand-in for the ShareSDK WechatMoments platform: only its name, which picks it in ShareSDK.getPlatform.
 */
public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
