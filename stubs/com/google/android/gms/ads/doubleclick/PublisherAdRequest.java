/*
 * Stand-in for the ads SDK's PublisherAdRequest: no ad server is reachable here, so a request carries
 * nothing. Only the members that the app calls.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
