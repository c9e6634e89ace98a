// Stand-in for Appodeal's consent SDK (com.explorestack.consent), which no registry here serves.
package com.explorestack.consent.exception;

public class ConsentManagerException extends Exception {
    public ConsentManagerException(String reason) {
        super(reason);
    }

    public String getReason() {
        return getMessage();
    }
}
