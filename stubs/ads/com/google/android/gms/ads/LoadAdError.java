// Stand-in for the ads SDK's load error.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;
    /**
     * The cause is a LoadAdError here, while the SDK types it as AdError.
     */
    private final LoadAdError cause;

    public LoadAdError(int code, String message, String domain, LoadAdError cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    public LoadAdError getCause() {
        return cause;
    }
}
