/*
 * Stand-in for the support library's action bar, kept under its short name; it hands each call on
 * to the platform's android.app.ActionBar.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {
	private final ActionBar bar;

	a(ActionBar bar) {
		this.bar = bar;
	}

	public void a(Drawable background) {
		bar.setBackgroundDrawable(background);
	}

	public void a(boolean homeAsUp) {
		bar.setDisplayHomeAsUpEnabled(homeAsUp);
	}

	public void a(CharSequence title) {
		bar.setTitle(title);
	}

	public void b() {
		bar.show();
	}

	public void c() {
		bar.hide();
	}
}
