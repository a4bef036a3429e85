// Stand-in for the AppsFlyer SDK's deep-link outcome (com.appsflyer.deeplink.DeepLinkResult).
package com.appsflyer.deeplink;

public class DeepLinkResult {
    public enum Status { FOUND, NOT_FOUND, ERROR }

    private final Status status;
    private final DeepLink deepLink;

    public DeepLinkResult(Status status, DeepLink deepLink) {
        this.status = status;
        this.deepLink = deepLink;
    }

    public Status getStatus() {
        return status;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    /** The reason a link is missing: none is known without a server. */
    public String getError() {
        return null;
    }
}
