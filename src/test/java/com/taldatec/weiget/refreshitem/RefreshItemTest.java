/*
 * Robolectric tests that drive a RefreshItem only through its public setters and check what a user
 * would see: which child view is visible, and the pixel colours its progress indicator draws, read
 * through Ring. Any pixel read needs layOut first, called after setRefreshing(true), because the
 * indicator must be visible when it is measured to get a size to draw into.
 */
package com.taldatec.weiget.refreshitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.taldatec.vipshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics makes the indicator's drawing land as real pixels in Ring's bitmap, and every
 * colour check relies on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefreshItemTest {
	/**
	 * These are the colours the default style is expected to give the filled arc and the unfilled
	 * track. A pie also uses the track colour for its inside.
	 */
	private static final int PROGRESS = 0xFF3366CC;
	private static final int BACKGROUND = 0xFFCCCCCC;

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theStyleGivesTheButtonImageColoursAndAWheelShownWhileRefreshing() {
		RefreshItem item = new RefreshItem(app);
		ImageView button = item.findViewById(R.id.refresh_button);
		View wheel = item.findViewById(R.id.determinate_progress_indicator);
		assertEquals(IndicatorType.WHEEL, item.getProgressIndicatorType());
		assertNotNull(button.getDrawable());
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, wheel.getVisibility());

		item.setRefreshing(true);
		layOut(item);
		assertEquals(View.GONE, button.getVisibility());
		assertEquals(View.VISIBLE, wheel.getVisibility());
		assertEquals(View.GONE, item.findViewById(R.id.indeterminate_progress_indicator).getVisibility());
		item.setProgress(50);
		// With the default max, 50 fills clockwise from the top past the right side at 90 degrees
		// but not as far as the left at 270.
		assertEquals(PROGRESS, Ring.at(wheel, 90));
		assertEquals(BACKGROUND, Ring.at(wheel, 270));
		assertEquals(Color.TRANSPARENT, Ring.inside(wheel));

		// The type can change while refreshing, with no new layout: the same wheel view redraws,
		// and a pie fills its inside.
		item.setProgressIndicatorType(IndicatorType.PIE);
		assertEquals(BACKGROUND, Ring.inside(wheel));
		item.setProgressIndicatorType(IndicatorType.WHEEL);
		assertEquals(Color.TRANSPARENT, Ring.inside(wheel));

		item.setRefreshing(false);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, wheel.getVisibility());
	}

	@Test
	public void attributesOverrideTheStyle() {
		// The values are given as strings, as in layout XML. The colour overrides only the arc, so
		// the inside keeps the style's background.
		AttributeSet pie = Robolectric.buildAttributeSet().addAttribute(R.attr.progressIndicatorType, "pie")
				.addAttribute(R.attr.progressIndicatorColor, "#FF0000").build();
		RefreshItem item = new RefreshItem(app, pie);
		item.setRefreshing(true);
		layOut(item);
		item.setProgress(50);
		View indicator = item.findViewById(R.id.determinate_progress_indicator);
		assertEquals(Color.RED, Ring.at(indicator, 90));
		assertEquals(BACKGROUND, Ring.inside(indicator));

		AttributeSet indeterminate = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.progressIndicatorType, "indeterminate").build();
		// There is no layOut here, because only visibility is read, not pixels.
		item = new RefreshItem(app, indeterminate);
		item.setRefreshing(true);
		assertEquals(View.VISIBLE, item.findViewById(R.id.indeterminate_progress_indicator).getVisibility());
		assertEquals(View.GONE, item.findViewById(R.id.determinate_progress_indicator).getVisibility());
	}

	@Test
	public void progressIsClampedToZeroToMaxAndMaxToZeroOrMore() {
		RefreshItem item = new RefreshItem(app);
		item.setRefreshing(true);
		layOut(item);
		View wheel = item.findViewById(R.id.determinate_progress_indicator);
		// -5 is held as 0, so nothing is filled, even at 350 degrees just before the top.
		item.setProgress(-5);
		assertEquals(BACKGROUND, Ring.at(wheel, 350));
		// Progress is clamped to the max in force when it is set, and it stays clamped when the
		// max later grows.
		item.setMax(10);
		item.setProgress(20);
		item.setMax(20);
		// 20 was held as 10, half of the new max.
		assertEquals(PROGRESS, Ring.at(wheel, 170));
		// 170 and 190 lie just either side of the bottom, which is where half a turn ends.
		assertEquals(BACKGROUND, Ring.at(wheel, 190));
		// A negative max is held as 0.
		item.setMax(-3);
		assertEquals(0, item.getMax());
	}

	@Test
	public void aClickCallsTheRefreshListener() {
		RefreshItem item = new RefreshItem(app);
		// A one-element array lets the lambda store the item it receives, because a captured local
		// must be effectively final.
		RefreshItem[] refreshed = new RefreshItem[1];
		item.setRefreshListener(it -> refreshed[0] = it);
		item.findViewById(R.id.refresh_button).performClick();
		assertSame(item, refreshed[0]);
	}

	/**
	 * Measures the item at exactly 200 by 200 and places it at the origin, which gives its
	 * children the sizes Ring draws at.
	 */
	private static void layOut(View item) {
		int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
		item.measure(size, size);
		item.layout(0, 0, 200, 200);
	}
}
