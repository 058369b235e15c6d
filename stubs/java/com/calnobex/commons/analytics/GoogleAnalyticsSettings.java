// Stand-in for the commons library's GoogleAnalyticsSettings: the view whose referral report is read.
package com.calnobex.commons.analytics;

public class GoogleAnalyticsSettings {
    private final String view;

    public GoogleAnalyticsSettings(String view) {
        this.view = view;
    }

    public String getView() {
        return view;
    }
}
