/*
 * Click handler for the update dialog's confirm button: it dismisses the dialog first, then asks
 * the owning UpdateChecker to start its update service.
 */
package com.taldatec.weiget;

import android.app.Dialog;
import android.view.View;

class ConfirmListener implements View.OnClickListener {
	
    private final Dialog dialog;
    final UpdateChecker owner;

    ConfirmListener(final UpdateChecker owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.startUpdateService();
    }
    
}
