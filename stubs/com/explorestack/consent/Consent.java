// Stand-in for Appodeal's consent SDK (com.explorestack.consent), which no registry here serves.
package com.explorestack.consent;

public class Consent {
    public enum ShouldShow { TRUE, FALSE }

    public enum Status { NON_PERSONALIZED, PERSONALIZED }

    private final Status status;

    public Consent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
