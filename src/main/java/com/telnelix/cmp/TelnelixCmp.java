/*
 * Wraps Google's User Messaging Platform consent flow for one activity and reports each
 * asynchronous outcome through a TelnelixCmpCallback. The calls run in order: requestConsentInfo
 * fetches consent status and stores consentInformation, loadForm then loads a form into
 * consentForm, and showForm displays that form. resetConsentState clears stored consent and can
 * run on its own.
 */
package com.telnelix.cmp;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class TelnelixCmp {

    /**
     * Debug inputs copied by requestConsentInfo and read only by getConsentRequestParameters.
     */
    private String                  testDeviceHashedId;
    private boolean                 useDEBUG_GEOGRAPHY_EEA;
    /**
     * Set by requestConsentInfo or resetConsentState; loadForm reads its status, so one of them
     * must run first.
     */
    private ConsentInformation      consentInformation;
    /**
     * Stays null until a loadForm succeeds.
     */
    private ConsentForm             consentForm;
    private ConsentDebugSettings    debugSettings;
    private final Context           context;
    private final Activity          activity;

    /**
     * Receives every result from the UMP listeners; being public it can be swapped between calls,
     * but it must be non-null whenever a listener fires.
     */
    public TelnelixCmpCallback        callback;

    public TelnelixCmp(Activity act, TelnelixCmpCallback callback) {
        activity = act;
        context = activity.getApplicationContext();
        this.callback = callback;
    }

    public void resetConsentState() {
        // Fetched lazily so a reset works even before any request has been made.
        if (consentInformation == null) {
            consentInformation = UserMessagingPlatform.getConsentInformation(context);
        }
        consentInformation.reset();
    }

    public void requestConsentInfo(boolean useDebugParam, String sHashId) {

        useDEBUG_GEOGRAPHY_EEA = useDebugParam;
        testDeviceHashedId = sHashId;

        ConsentRequestParameters params = getConsentRequestParameters();

        // Fetched again on every request, replacing any instance set by resetConsentState.
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        consentInformation
                .requestConsentInfoUpdate(activity,
                        params,
                        new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                            @Override
                            public void onConsentInfoUpdateSuccess() {
                                // Passes whether a form is available, the condition under which
                                // loading one is useful.
                                callback.OnConsentInfoUpdateSuccess(
                                        consentInformation.isConsentFormAvailable());
                            }
                        },
                        new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                            @Override
                            public void onConsentInfoUpdateFailure(FormError formError) {
                                callback.OnConsentInfoUpdateFailure(formError.getMessage());
                            }
                        }
                );
    }

    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                context,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // Keeps the loaded form so showForm can display it later.
                        TelnelixCmp.this.consentForm = consentForm;
                        // Reports UMP's integer consent status from consentInformation, which must
                        // already be set.
                        callback.OnConsentFormLoadSuccess(consentInformation.getConsentStatus());
                    }
                }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        callback.OnConsentFormLoadFailure(formError.getMessage());
                    }
                }
        );
    }

    public void showForm() {

        // Throws if no loadForm has succeeded yet, since consentForm is still null then.
        consentForm.show(
                activity,
                new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        // A dismissal without an error is reported as an empty message, so the
                        // callback always gets a non-null string.
                        String sMessage = (formError != null) ? formError.getMessage() : "";
                        callback.OnConsentFormDismissed(sMessage);
                    }
                }
        );
    }

    /**
     * Builds request parameters from the fields set by requestConsentInfo, so it must run after
     * them. testDeviceHashedId must not be null, or equals throws. debugSettings is cleared first,
     * so each request is built from its own call's inputs only.
     */
    private ConsentRequestParameters getConsentRequestParameters() {

        // задаем параметры запроса
        debugSettings = null;
        // Debug settings are built only when asked for: with false and "" none are attached; with
        // true and "" only the EEA geography is set; with false and a hash only that test device
        // is added.
        if (useDEBUG_GEOGRAPHY_EEA || !testDeviceHashedId.equals("")) {
            ConsentDebugSettings.Builder builder = new ConsentDebugSettings.Builder(context);
            if (useDEBUG_GEOGRAPHY_EEA)
                builder.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
            if (!testDeviceHashedId.equals(""))
                builder.addTestDeviceHashedId(testDeviceHashedId);
            debugSettings = builder.build();
        }

        // Every request marks the user as not under the age of consent; debug settings are
        // attached only if built above.
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false);
        if (debugSettings != null) {
            builder.setConsentDebugSettings(debugSettings);
        }
        return builder.build();
    }
}
