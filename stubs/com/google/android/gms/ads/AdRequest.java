// Plain stand-in for the ads SDK's request, which no registry here serves: carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * No setters here; the SDK's Builder also takes keywords and test devices.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

}
