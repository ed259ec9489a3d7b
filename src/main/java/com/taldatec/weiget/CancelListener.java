/*
 * Click handler that only dismisses the dialog it was built with; the owner reference is stored
 * but never read here.
 */
package com.taldatec.weiget;

import android.app.Dialog;
import android.view.View;

class CancelListener implements View.OnClickListener {

    private final Dialog dialog;
	final UpdateChecker owner;

    CancelListener(final UpdateChecker owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
    
}
