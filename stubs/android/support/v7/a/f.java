/*
 * Stand-in for the support library's action bar activity, kept under its short name; not served as
 * such. It hands on to the platform Activity and its action bar.
 */
package android.support.v7.a;

import android.app.Activity;

public class f extends Activity {
	/** The action bar of this activity's window. */
	public a e() {
		return new a(getActionBar());
	}
}
