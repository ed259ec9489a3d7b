/*
 * Stand-in for the ad service's spot (interstitial) ads: a plain dialog marked as an ad, no network.
 */
package net.youmi.android.spot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Map;
import java.util.WeakHashMap;

public class SpotManager {
	public static final int ANIM_ADVANCE = 2;
	private static final Map<Context, SpotManager> managers = new WeakHashMap<Context, SpotManager>();
	private Dialog showing;

	/** One manager for each activity, so that each keeps its own showing ad. */
	public static synchronized SpotManager getInstance(Context context) {
		SpotManager manager = managers.get(context);
		if (manager == null) {
			manager = new SpotManager();
			managers.put(context, manager);
		}
		return manager;
	}

	public void loadSpotAds() {
	}

	public void setAnimationType(int type) {
	}

	/** Shows the ad over an activity that is not finishing; else reports a failed show. */
	public void showSpotAds(Context context, final SpotDialogListener listener) {
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			listener.onShowFailed();
			return;
		}
		final Dialog dialog = new AlertDialog.Builder(context).setTitle("广告 Ad").setMessage("Spot ad").create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (showing == dialog) {
					showing = null;
					listener.onSpotClosed();
				}
			}
		});
		showing = dialog;
		dialog.show();
		listener.onShowSuccess();
	}

	/** Closes a showing ad; false when none shows. */
	public boolean disMiss() {
		if (showing == null || !showing.isShowing()) {
			return false;
		}
		showing.dismiss();
		return true;
	}

	public void onStop() {
	}

	/** Drops a showing ad without reporting a close. */
	public void onDestroy() {
		Dialog dialog = showing;
		showing = null;
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
