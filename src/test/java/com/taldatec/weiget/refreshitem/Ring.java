/*
 * Test helper that turns an angle and a fraction of the radius into one pixel of a freshly drawn
 * bitmap of the view, so each read sees the indicator's current state.
 */
package com.taldatec.weiget.refreshitem;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Reads a drawn progress indicator (native graphics): its ring, clockwise from the top, and its
 * inside, on the left where no progress under half reaches.
 */
public final class Ring {
	private Ring() {
	}

	public static int at(View indicator, double degrees) {
		return at(indicator, degrees, 0.92);
	}

	public static int inside(View indicator) {
		return at(indicator, 270, 0.5);
	}

	private static int at(View indicator, double degrees, double radius) {
		Bitmap bitmap = draw(indicator);
		// The angle runs clockwise from the top: x adds r times sin, and y subtracts r times cos
		// because screen y grows downward. On a 200 by 200 view, at(view, 90) uses radius 92 and
		// reads pixel (192, 100).
		double r = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2.0 * radius;
		double a = Math.toRadians(degrees);
		return bitmap.getPixel((int) (bitmap.getWidth() / 2.0 + r * Math.sin(a)),
				(int) (bitmap.getHeight() / 2.0 - r * Math.cos(a)));
	}

	private static Bitmap draw(View indicator) {
		// The view must be laid out first, because a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		return bitmap;
	}
}
