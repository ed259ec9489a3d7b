/*
 * Stand-in for the ad service's spot ad listener.
 */
package net.youmi.android.spot;

public interface SpotDialogListener {
	void onShowSuccess();

	void onShowFailed();

	void onSpotClosed();
}
