// Stand-in for Google's ad SDK, which no registry here serves: an ad request with no options.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
