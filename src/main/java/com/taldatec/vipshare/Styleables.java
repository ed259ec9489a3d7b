package com.taldatec.vipshare;

/**
 * Attribute arrays for obtainStyledAttributes, sorted by id as aapt's own arrays are.
 */
public final class Styleables {
	/**
	 * Read by RefreshItem by index: 0 button background, 1 button image, 2 indicator background
	 * colour, 3 indicator colour, 4 indicator type, 5 indeterminate drawable.
	 */
	public static final int[] RefreshItem = {
			R.attr.refreshButtonBackground,
			R.attr.refreshButtonDrawable,
			R.attr.progressIndicatorBackgroundColor,
			R.attr.progressIndicatorColor,
			R.attr.progressIndicatorType,
			R.attr.progressIndicatorIndeterminateDrawable };
}
