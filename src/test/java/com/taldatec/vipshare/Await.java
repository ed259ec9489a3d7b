/*
 * Polls a condition from the test thread and drains the Robolectric main looper before each check,
 * so callbacks posted by background threads get to run.
 */
package com.taldatec.vipshare;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while other threads work, until a condition holds. */
public final class Await {
	private Await() {
	}

	public static void until(String what, BooleanSupplier condition) throws InterruptedException {
		// 500 rounds, each followed by a sleep of at least 20 ms, allow roughly 10 seconds before
		// the wait fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}
}
