/*
 * Stand-in for the ads SDK's AdRequest: no ad server is reachable here, so a request carries nothing
 * and no ad ever loads. Only the members that the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
