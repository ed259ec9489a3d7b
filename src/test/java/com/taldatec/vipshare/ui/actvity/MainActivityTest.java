/*
 * Tests MainActivity's five entry images, its two banner containers, the browser intent each entry
 * starts, and its options menu. Images load on other threads, so Await polls until one sampled
 * colour of each ImageView's bitmap comes within a small per-channel tolerance of the same point
 * in the decoded resource.
 */
package com.taldatec.vipshare.ui.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldatec.vipshare.Await;
import com.taldatec.vipshare.R;

import net.youmi.android.banner.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Ids are listed in the same order as the images and urls below, so index i pairs them.
	 */
	private static final int[] ENTRIES = { R.id.main_iv1, R.id.main_iv2, R.id.main_iv3, R.id.main_iv4, R.id.main_iv5 };

	@Test
	public void showsTheFiveEntryImagesAndBothBanners() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] images = { R.drawable.entry_1, R.drawable.entry_2, R.drawable.entry_3, R.drawable.entry_4,
				R.drawable.entry_5 };
		for (int i = 0; i < ENTRIES.length; i++) {
			ImageView entry = main.findViewById(ENTRIES[i]);
			// The reference colour comes from decoding the drawable resource directly.
			int expected = fillColour(BitmapFactory.decodeResource(main.getResources(), images[i]));
			// fillColour returns 0 until the view holds a BitmapDrawable, so the wait keeps
			// polling until then.
			Await.until("entry image " + (i + 1), () -> near(fillColour(entry.getDrawable()), expected));
		}
		for (int id : new int[] { R.id.main_ad1, R.id.main_ad2 }) {
			ViewGroup container = main.findViewById(id);
			// Each banner container holds exactly one child, an AdView.
			assertEquals(1, container.getChildCount());
			assertTrue(container.getChildAt(0) instanceof AdView);
		}
	}

	@Test
	public void eachEntryOpensTheBrowserWithItsUrlAndTheMenuIsEmpty() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] urls = { "http://www.cyo.cc/shipin", "http://www.aiqiyivip.com/", "http://www.vipfenxiang.com/",
				"http://www.521xunlei.com/", "http://www.laobinggun.com/forum-37-1.html" };
		for (int i = 0; i < ENTRIES.length; i++) {
			main.findViewById(ENTRIES[i]).performClick();
			Intent opened = shadowOf(main).getNextStartedActivity();
			assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(urls[i], opened.getStringExtra("appurl"));
		}
		// Clicking a banner container starts no activity.
		main.findViewById(R.id.main_ad1).performClick();
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		// onCreateOptionsMenu returns true but adds no items.
		assertEquals(0, menu.size());
		// Selecting action_settings is still reported as handled.
		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
	}

	private static int fillColour(Drawable drawable) {
		// Anything but a BitmapDrawable, null included, gives 0, which compares as black.
		return drawable instanceof BitmapDrawable ? fillColour(((BitmapDrawable) drawable).getBitmap()) : 0;
	}

	/** The colour left of the word, where the placeholder art is one solid shape. */
	private static int fillColour(Bitmap bitmap) {
		// Samples x = width / 20 at half height; for example, a 200 x 100 bitmap is read at (10,
		// 50).
		return bitmap.getPixel(bitmap.getWidth() / 20, bitmap.getHeight() / 2);
	}

	private static boolean near(int a, int b) {
		// Shifts 0, 8 and 16 compare blue, green and red; alpha, at shift 24, is never compared.
		for (int shift = 0; shift < 24; shift += 8) {
			// Any channel more than 8 apart fails; for example, 0xFF3366CC and 0xFF3A66C4 differ
			// by 7 and 8 and still pass.
			if (Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF)) > 8) {
				return false;
			}
		}
		return true;
	}
}
