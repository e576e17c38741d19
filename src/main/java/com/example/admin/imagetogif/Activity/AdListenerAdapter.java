package com.example.admin.imagetogif.Activity;

import android.content.Context;

public class AdListenerAdapter extends com.google.android.gms.ads.a_2 {
    private Context context;

    public AdListenerAdapter(Context context) {
        this.context = context;
    }

    public void a(int i) {
        switch (i) {
            default:
        }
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
