/*
 * Receives the result of each TelnelixCmp step, with one success and one failure method per step
 * and errors passed as message strings.
 */
package com.telnelix.cmp;

public interface TelnelixCmpCallback {

    void OnConsentInfoUpdateSuccess(boolean bIsFormAvailable);
    void OnConsentInfoUpdateFailure(String sError);

    /**
     * nStatus is UMP's consent status value, read when the form loads.
     */
    void OnConsentFormLoadSuccess(int nStatus);
    void OnConsentFormLoadFailure(String sError);

    void OnConsentFormDismissed(String sError);
}
