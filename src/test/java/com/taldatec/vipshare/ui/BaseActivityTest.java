/*
 * Exercises what MainActivity gets from BaseActivity: the double-press back exit, the action bar
 * styling and the loading popup wiring. The checks read toasts, the finishing state, a text colour
 * and one pixel drawn from the bar.
 */
package com.taldatec.vipshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.taldatec.vipshare.R;
import com.taldatec.vipshare.ui.actvity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseActivityTest {

	@Test
	public void backWarnsFirstAndFinishesOnASecondPressWithinTwoSeconds() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		assertEquals("再按一次保证退出!", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// BaseActivity reads the wall clock.
		Thread.sleep(2100);
		// More than two seconds have passed since the first press, so this press counts as a new
		// first one: another toast, and no finish.
		main.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		// This press falls within two seconds of the previous one, so the activity finishes.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void actionBarIsWhiteWithAGrayTitleAndTheLoadingPopupIsBuilt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The action bar's title and container are looked up by name among the platform's ids,
		// since they are not public android.R ids.
		TextView title = main.findViewById(Resources.getSystem().getIdentifier("action_bar_title", "id", "android"));
		// 0xFF666666 is an opaque mid gray.
		assertEquals(0xFF666666, title.getCurrentTextColor());
		View bar = main.findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
		Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(bitmap));
		// A pixel 2 px in from the right edge at half height is taken as the bar's background
		// colour.
		assertEquals(Color.WHITE, bitmap.getPixel(bar.getWidth() - 2, bar.getHeight() / 2));

		// assertSame requires loadingText to be the very view inside the popup's content, not a
		// separately inflated copy.
		assertSame(main.loadingText, main.loadingPopup.getContentView().findViewById(R.id.weiget_process_des));
	}
}
