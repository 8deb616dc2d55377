// Stand-in for the consent SDK's FormError, served by no registry reachable here; an app brings the real SDK.
package com.google.android.ump;

public class FormError {

    private final String message;

    FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
