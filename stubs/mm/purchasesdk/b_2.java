package mm.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM purchase SDK under its obfuscated name: a() is the instance,
 * a(appId, appKey) the app info, a(context, listener) the init, a(activity, payCode, userData,
 * listener) the order. Nothing is bought: init answers 100 and every order 401 (cancelled).
 * Answers come on the main thread.
 */
public class b_2 {

	private static final b_2 instance = new b_2();

	public static b_2 a() {
		return instance;
	}

	public void a(String appId, String appKey) {
	}

	public void a(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(100);
			}
		});
	}

	public void a(Activity activity, String payCode, String userData,
			final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBillingFinish(401, new HashMap());
			}
		});
	}
}
