/*
 * Reads IAB TCF consent values that a consent platform stores in the app's default shared
 * preferences, returning an empty string when a key is absent.
 */
package com.telnelix.cmp;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

public class TelnelixSharedPreferences {

    /**
     * Application context, so holding it does not keep the activity alive.
     */
    private final Context context;

    public TelnelixSharedPreferences(Activity act) {
        context = act.getApplicationContext();
    }

    public String getConsentString() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", "");
    }

    public String getNonIabVendorConsents() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_AddtlConsent", "");

    }

    public String getPurposeConsents() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", "");
    }
}
