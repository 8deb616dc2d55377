/*
 * Drives TelnelixCmp through the consent SDK stubs under Robolectric and checks both the callback
 * events it reports and the values TelnelixSharedPreferences reads back. Every callback is
 * recorded in order as a string in told, so each assertion pins the exact sequence of events.
 * JUnit builds a fresh activity, wrapper and reader for each test. The stubs keep their state in
 * the default shared preferences, which is how stored sees what a dialog answer wrote.
 */
package com.telnelix.cmp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TelnelixCmpTest {

    private final List<String> told = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TelnelixSharedPreferences stored = new TelnelixSharedPreferences(activity);
    private final TelnelixCmp cmp = new TelnelixCmp(activity, new TelnelixCmpCallback() {
        public void OnConsentInfoUpdateSuccess(boolean bIsFormAvailable) { told.add("info " + bIsFormAvailable); }
        public void OnConsentInfoUpdateFailure(String sError) { told.add("info failure " + sError); }
        public void OnConsentFormLoadSuccess(int nStatus) { told.add("load " + nStatus); }
        public void OnConsentFormLoadFailure(String sError) { told.add("load failure " + sError); }
        public void OnConsentFormDismissed(String sError) { told.add("dismissed " + sError); }
    });

    /**
     * The stub dialog passes a button's click to its listener through a handler message, so the
     * main looper must be idled before the answer is stored or reported.
     */
    private void showAndAnswer(int button) {
        cmp.requestConsentInfo(true, "hash");
        cmp.loadForm();
        cmp.showForm();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentGivenThroughTheWholeFlow() {
        showAndAnswer(DialogInterface.BUTTON_POSITIVE);
        // The stub dismisses with a null error, yet the test expects "dismissed " rather than
        // "dismissed null", so no error must reach the callback as empty text.
        assertEquals(List.of("info true", "load 2", "dismissed "), told);
        // The positive button makes the stub write "1" ten times.
        assertEquals("1111111111", stored.getPurposeConsents());
    }

    @Test
    public void refusalIsStoredAndTheFormShowsOnce() {
        showAndAnswer(DialogInterface.BUTTON_NEGATIVE);
        // A second show on the same form hits the stub's shown flag; told index 3 is the fourth
        // entry, after info, load and the first dismissal.
        cmp.showForm();
        assertEquals("0000000000", stored.getPurposeConsents());
        assertEquals("dismissed The form was already shown", told.get(3));
    }

    @Test
    public void withoutEeaDebugGeographyNoFormLoads() {
        // The second request overwrites the first one's stored state, and "info false" means no
        // form, so the load then fails.
        cmp.requestConsentInfo(true, "");
        cmp.requestConsentInfo(false, "");
        cmp.loadForm();
        assertEquals(List.of("info true", "info false", "load failure No consent form is available"), told);
    }

    @Test
    public void offlineRequestFails() {
        // With no active network the stub fails before writing any state, so the failure is the
        // only event.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        cmp.requestConsentInfo(true, "");
        assertEquals(List.of("info failure No network connection"), told);
    }

    @Test
    public void resetWorksBeforeAnyRequestAndClearsConsent() {
        // Reset must work with nothing stored; after reset the next request finds no OBTAINED
        // status, so it loads with status 2 (REQUIRED) again.
        cmp.resetConsentState();
        showAndAnswer(DialogInterface.BUTTON_POSITIVE);
        cmp.resetConsentState();
        assertEquals("", stored.getPurposeConsents());
        cmp.requestConsentInfo(true, "");
        cmp.loadForm();
        // Indices 3 and 4 skip the three events recorded by showAndAnswer.
        assertEquals(List.of("info true", "load 2"), told.subList(3, 5));
    }

    @Test
    public void storedValuesAreReadAndAbsentOnesAreEmpty() {
        // Concatenation turns a null into "null", so this checks that each absent key reads as an
        // empty string.
        assertEquals("", stored.getConsentString() + stored.getNonIabVendorConsents() + stored.getPurposeConsents());
        // apply updates the in-memory values at once, so the reads that follow see them.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_TCString", "CPzHq4A")
                .putString("IABTCF_AddtlConsent", "1~89.2008").putString("IABTCF_PurposeConsents", "1101").apply();
        assertEquals("CPzHq4A", stored.getConsentString());
        assertEquals("1~89.2008", stored.getNonIabVendorConsents());
        assertEquals("1101", stored.getPurposeConsents());
    }
}
