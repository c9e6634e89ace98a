// Stand-in for Appodeal's consent SDK: there is no consent server here, so the dialog is always to be shown.
// The user's answer is "not agreed" unless a test sets it; a test may also make the info update fail.
package com.explorestack.consent;

import android.content.Context;

import com.explorestack.consent.exception.ConsentManagerException;

public class ConsentManager {
    public static Consent.Status userAnswer = Consent.Status.NON_PERSONALIZED;
    public static String updateError;

    private static final ConsentManager instance = new ConsentManager();

    public static ConsentManager getInstance(Context context) {
        return instance;
    }

    public void requestConsentInfoUpdate(String appKey, ConsentInfoUpdateListener listener) {
        if (updateError != null) {
            listener.onFailedToUpdateConsentInfo(new ConsentManagerException(updateError));
        } else {
            listener.onConsentInfoUpdated(new Consent(userAnswer));
        }
    }

    public Consent.ShouldShow shouldShowConsentDialog() {
        return Consent.ShouldShow.TRUE;
    }
}
