/*
 * Drives an update check: checkUpdate sends a GET request with a VersionCallback, which fills
 * versionInfo and calls back into the package-private methods here to show or hide the popup, the
 * toast or the update dialog. The dialog is built from a layout whose scroll area gets one text
 * line per feature, and its confirm button leads to startUpdateService, which passes the new
 * version's name and url to a service. versionInfo must be set before showUpdateDialog or
 * startUpdateService runs, since both read it without checks.
 */
package com.taldatec.weiget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a_2;
import com.taldatec.vipshare.R;
import com.taldatec.vipshare.service.UploadService;
import com.taldatec.vipshare.util.DisplayUtil;

import java.util.HashMap;

public class UpdateChecker {
	Context context;
	PopupWindow popupWindow;
	/**
	 * Holds version (Integer) and name, url and feature (Strings) as put by VersionCallback; a new
	 * map replaces it on each parsed response.
	 */
	HashMap<String, Object> versionInfo;
	private a_2 requester;
	
	public UpdateChecker(Context context){
		this.context = context;
	}
	
	
	public void checkUpdate(){
		requester = new a_2();
		requester.a(com.a.a.c.b.d.GET, "http://updates.example/vipshare/update.php", new VersionCallback(this));
	}
	
	final void showToast(String s){
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
	
	final void showPopup(){
		if(popupWindow != null){
			popupWindow.showAtLocation(new TextView(context), Gravity.CENTER, 0, 0);
		}
	}
	
	final void dismissPopup(){
		 if (popupWindow != null && popupWindow.isShowing()) {
			 popupWindow.dismiss();
		 }
	}
	
	final void showUpdateDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = createDialogView();
		builder.setView(view);
		// The dialog is created before the listeners so that each listener can be given it to
		// dismiss on click.
		Dialog dialog = builder.create();
		
		view.findViewById(R.id.weiget_dialog_confirm).setOnClickListener(new ConfirmListener(this, dialog));
		view.findViewById(R.id.weiget_dialog_cancel).setOnClickListener(new CancelListener(this, dialog));
		dialog.show();
	}
	
	final void startUpdateService(){
		Intent it = new Intent(context, UploadService.class);
		it.putExtra("name", (String) versionInfo.get("name"));
		it.putExtra("url", (String) versionInfo.get("url"));
		context.startService(it);
	}
	
	
	private View createDialogView() {
		View v = View.inflate(context, R.layout.weiget_dialog, null);
        ScrollView sv = (ScrollView)v.findViewById(R.id.weiget_dialog_scroll);
        sv.addView(createFeatureView());
        return v;
    }

	private View createFeatureView() {
		
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		
		int padding = DisplayUtil.dpToPx(context, 5.0F);
		container.setPadding(DisplayUtil.dpToPx(context, 16.0F), padding, padding, padding);
		
		// Features are sent as a single '-' separated string
		String feature = (String) versionInfo.get("feature");
		// String.split drops trailing empty pieces, so "a-b-" yields two lines, while an empty
		// string yields a single empty line.
		String[] features = feature.split("-");
		TextView tv;
		for (int i = 0; i < features.length; i++) {
			tv = new TextView(context);
			tv.setText(features[i]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			container.addView(tv);
		}
		
		return container;
	}
	
}
