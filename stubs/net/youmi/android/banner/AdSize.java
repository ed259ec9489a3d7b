/*
 * Stand-in for the ad service's banner sizes.
 */
package net.youmi.android.banner;

public enum AdSize {
	FIT_SCREEN
}
