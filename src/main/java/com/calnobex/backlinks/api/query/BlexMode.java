package com.calnobex.backlinks.api.query;

/**
 * What a Blex request looks for: links to the exact page, or links to any page of its domain.
 */
public enum BlexMode {
    EXACT_URL("exact"),
    DOMAIN("domain");

    /**
     * This string goes into the request. The server accepts only "exact" or "domain".
     */
    private final String mode;

    BlexMode(String mode) {
        this.mode = mode;
    }

    /**
     * @return the value sent to the server
     */
    public String getMode() {
        return mode;
    }
}
