// Stand-in for Google's ad SDK, which no registry here serves: the banner size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
