// Plain stand-in for the ads SDK's listener, which no registry here serves: does nothing by default.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the SDK's AdListener also has load callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

}
