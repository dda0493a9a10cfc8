package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for the ShareSDK QZone platform: only its name, which picks it in ShareSDK.getPlatform.
 */
public class QZone {

	public static final String NAME = "QZone";
}
