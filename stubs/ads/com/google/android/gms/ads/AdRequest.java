// Stand-in for Google Mobile Ads' ad request and its builder (Google's ad servers can't be had here).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
