package com.telnelix.cmp;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the IAB TCF values that the consent form stores in the default shared preferences. Each
 * getter returns an empty string when the key is absent.
 */
public class TelnelixSharedPreferences {

    private final Context context;

    public TelnelixSharedPreferences(Activity act) {
        // The application context is kept so the helper does not hold the activity.
        context = act.getApplicationContext();
    }

    public String getConsentString() {
        String  sKey = "IABTCF_TCString";
        return PreferenceManager.getDefaultSharedPreferences(context).getString(sKey, "");
    }

    public String getNonIabVendorConsents() {
        String  sKey = "IABTCF_AddtlConsent";
        return PreferenceManager.getDefaultSharedPreferences(context).getString(sKey, "");

    }

    public String getPurposeConsents() {
        String  sKey = "IABTCF_PurposeConsents";
        return PreferenceManager.getDefaultSharedPreferences(context).getString(sKey, "");
    }
}
