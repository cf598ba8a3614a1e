// Stand-in for Umeng feedback's agent (obfuscated name b_2): accepts the calls and keeps the context the
// feedback screen was last asked from; no feedback UI.
package com.umeng.fb;

import android.content.Context;

public class b_2 {
    public static void a(Context context, a_2 notice) {
    }

    public static void b() {
    }

    public static Context openedFrom;

    public static void a(Context context) {
        openedFrom = context;
    }
}
