/*
 * Tests SplashActivity's two endings. With a network, it ignores back, starts MainActivity and
 * finishes no sooner than 2500 ms of uptime after creation. Without one, it toasts and finishes
 * without starting anything.
 */
package com.taldatec.vipshare.ui.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void opensMainAfterTheFadeWithANetworkAndIgnoresBack() {
		// Uptime is taken before create, so the later difference covers the whole splash.
		long start = SystemClock.uptimeMillis();
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
		SplashActivity splash = controller.get();
		// Back during the splash is swallowed, and the activity keeps running.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());

		// Once the window shows, the fade runs to its end, moving the clock on.
		controller.start().resume().visible();
		// The started intent is read without idling, because making the window visible has already
		// carried the splash to its end.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// At least 2500 ms of uptime must have passed, the splash's 2.5 s.
		assertTrue(SystemClock.uptimeMillis() - start >= 2500);
	}

	@Test
	public void onlyToastsWithoutANetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the splash finds no network.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 3000 ms is past the 2.5 s wait, so any delayed start would already have happened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals("请检查网络设置！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}
}
