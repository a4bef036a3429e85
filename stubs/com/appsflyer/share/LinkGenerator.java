// Stand-in for the AppsFlyer SDK's OneLink builder (com.appsflyer.share.LinkGenerator): it builds
// the long form of the link itself, where the SDK would ask its server for a short one.
package com.appsflyer.share;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    private final String mediaSource;
    private String campaign;
    private String channel;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private String oneLinkId;
    private String domain;

    public LinkGenerator(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public LinkGenerator setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public LinkGenerator setBaseURL(String oneLinkId, String domain, String packageName) {
        this.oneLinkId = oneLinkId;
        this.domain = domain;
        return this;
    }

    public String generateLink() {
        Uri.Builder link = new Uri.Builder().scheme("https").authority(domain).appendPath(oneLinkId)
                .appendQueryParameter("pid", mediaSource)
                .appendQueryParameter("c", campaign)
                .appendQueryParameter("af_channel", channel);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            link.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return link.build().toString();
    }
}
