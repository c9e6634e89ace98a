// Stand-in for Appodeal's consent SDK: the form loads at once and, once shown, closes with the user's answer.
package com.explorestack.consent;

import android.content.Context;

public class ConsentForm {
    private final ConsentFormListener listener;
    private boolean loaded;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        loaded = true;
        listener.onConsentFormLoaded();
    }

    public void showAsActivity() {
        // No activity starts here, unlike the real SDK, which shows the consent form as its own
        // screen.
        listener.onConsentFormOpened();
        listener.onConsentFormClosed(new Consent(ConsentManager.userAnswer));
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
