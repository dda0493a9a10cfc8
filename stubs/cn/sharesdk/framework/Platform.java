package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK platform: it knows its name and takes the single-sign-on setting.
 */
public class Platform {

	private final String name;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void SSOSetting(boolean disabled) {
	}
}
