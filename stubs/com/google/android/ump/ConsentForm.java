// Stand-in for the consent SDK's ConsentForm: a plain dialog that asks for consent once and stores
// the answer as ten purpose consents.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation information;
    private boolean shown;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        if (shown) {
            listener.onConsentFormDismissed(new FormError("The form was already shown"));
            return;
        }
        shown = true;
        DialogInterface.OnClickListener answer = (dialog, which) -> {
            String purpose = which == DialogInterface.BUTTON_POSITIVE ? "1" : "0";
            // Only status and purpose consents are written; the SDK also stores the TC string and
            // other IABTCF keys.
            information.preferences.edit().putInt(ConsentInformation.STATUS, ConsentInformation.OBTAINED)
                    .putString(ConsentInformation.PURPOSES, purpose.repeat(10)).apply();
            listener.onConsentFormDismissed(null);
        };
        new AlertDialog.Builder(activity)
                .setMessage("May we and our partners use your data for ads and measurement?")
                .setPositiveButton("Consent", answer)
                .setNegativeButton("Do not consent", answer)
                .setCancelable(false)
                .show();
    }
}
