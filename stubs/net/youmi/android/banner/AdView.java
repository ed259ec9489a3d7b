/*
 * Stand-in for the ad service's banner: a plain view marked as an ad that fills its container.
 */
package net.youmi.android.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AdSize size) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xC4));
		setTextColor(Color.DKGRAY);
		setText("广告 Ad");
	}
}
