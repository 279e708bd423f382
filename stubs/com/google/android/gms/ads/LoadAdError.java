// Stand-in for Google Mobile Ads (play-services-ads LoadAdError): the error every load reports here.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** AdRequest.ERROR_CODE_NO_FILL in the real library. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
