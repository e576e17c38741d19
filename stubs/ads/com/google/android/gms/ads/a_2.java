// Stand-in for Google Mobile Ads' ad listener (that library can't be had here), under the name the app calls.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
