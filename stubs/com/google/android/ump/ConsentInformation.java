// Stand-in for the consent SDK's ConsentInformation: its state lives in the default shared
// preferences, so a new instance sees it. EEA debug geography means consent is required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class ConsentInformation {

    static final int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;
    static final String STATUS = "ump_stand_in_status", FORM = "ump_stand_in_form",
            PURPOSES = "IABTCF_PurposeConsents";

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            failure.onConsentInfoUpdateFailure(new FormError("No network connection"));
            return;
        }
        // Geography comes only from debug settings; without them the SDK uses the device's real
        // region.
        boolean eea = params.debugSettings != null
                && params.debugSettings.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        int status = !eea ? NOT_REQUIRED : getConsentStatus() == OBTAINED ? OBTAINED : REQUIRED;
        preferences.edit().putInt(STATUS, status).putBoolean(FORM, eea).apply();
        // Listeners run synchronously here, before this method returns; the SDK calls them
        // asynchronously.
        success.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return preferences.getBoolean(FORM, false);
    }

    public int getConsentStatus() {
        return preferences.getInt(STATUS, UNKNOWN);
    }

    public void reset() {
        preferences.edit().remove(STATUS).remove(FORM).remove(PURPOSES).apply();
    }
}
