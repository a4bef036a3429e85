// Stand-in for an AppsFlyer deep link (com.appsflyer.deeplink.DeepLink): the link that opened the app.
package com.appsflyer.deeplink;

import android.net.Uri;

public class DeepLink {
    private final Uri link;

    public DeepLink(Uri link) {
        this.link = link;
    }

    @Override
    public String toString() {
        return link.toString();
    }
}
