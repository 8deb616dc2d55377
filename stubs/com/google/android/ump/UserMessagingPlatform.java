// Stand-in for the consent SDK's entry point, served by no registry reachable here; an app brings
// the real SDK.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        // Each call makes a new instance, unlike the SDK, which returns one shared instance.
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        ConsentInformation information = getConsentInformation(context);
        if (information.isConsentFormAvailable()) {
            success.onConsentFormLoadSuccess(new ConsentForm(information));
        } else {
            failure.onConsentFormLoadFailure(new FormError("No consent form is available"));
        }
    }
}
