// Stand-in for Umeng analytics' agent (obfuscated name com.umeng.a.a): accepts the calls and does nothing.
package com.umeng.a;

import android.content.Context;

public class a {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void a(Context context, String event) {
    }

    public static void c(Context context) {
    }

    public static void d(Context context) {
    }
}
