package com.lorribex.mr.activity.bookdetail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ZbShotsScratch {
	static void shot(View root, String name) throws Exception {
		root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 360, 640);
		Bitmap b = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream("/tmp/zb/shots/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
	static void shot(Activity a, String name) throws Exception { shadowOf(Looper.getMainLooper()).idle(); shot(a.getWindow().getDecorView(), name); }

	@Test
	public void shots() throws Exception {
		NearbyBooksTest t = new NearbyBooksTest();
		t.startServer();
		LocationClient.setPosition(new BDLocation(39.9042, 116.4074));
		V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 6)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shot(main, "main");
		shot(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "main-help");
		ZbResultActivity a = Robolectric.buildActivity(ZbResultActivity.class).setup().get();
		NearbyBooksTest.waitFor(() -> a.resultItems.size() > 0);
		shot(a, "result-list");
		a.findViewById(R.id.rb_map).performClick();
		shot(a, "result-map");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZBDetailedBookActivity.class).putExtra("id", "1001").putExtra("frm", "1");
		ZBDetailedBookActivity d = Robolectric.buildActivity(ZBDetailedBookActivity.class, intent).setup().get();
		NearbyBooksTest.waitFor(() -> d.readButton.isEnabled());
		shot(d, "detail");
		Intent ci = new Intent(RuntimeEnvironment.getApplication(), ZBChapAndMarkActivity.class)
				.putExtra("bookid", "1001").putExtra("name", "星河旅人").putExtra("bookchapnum", 5).putExtra("frm", "1").putExtra("mode", 1);
		ZBChapAndMarkActivity c = Robolectric.buildActivity(ZBChapAndMarkActivity.class, ci).setup().get();
		NearbyBooksTest.waitFor(() -> c.pageViews.size() == 1 && ((ListView) c.pageViews.get(0)).getAdapter() != null);
		shot(c, "chapters");
		ZBTxtReadingActivity r = Robolectric.buildActivity(ZBTxtReadingActivity.class, NearbyBooksTest.chapterIntent("1001", 0)).setup().get();
		shot(r, "reader");
		r.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		View menu = r.optionsPopup.getContentView();
		shot(menu, "reader-menu");
		menu.findViewById(R.id.settings_toggle).performClick();
		shot(menu, "reader-settings");
		menu.findViewById(R.id.mark_btn).performClick();
		shot(menu, "reader-layout");
		menu.findViewById(R.id.menu_style_close).performClick();
		shot(menu, "reader-report");
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ZBRecordActivity h = Robolectric.buildActivity(ZBRecordActivity.class).setup().get();
		shot(h, "history");
		h.recordList.getOnItemLongClickListener().onItemLongClick(h.recordList, null, 0, 0);
		shot(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "history-menu");
	}
}
