// Stand-in for two start calls of Umeng analytics' agent (obfuscated name com.umeng.a.a; its page and
// event calls are MobclickAgent's): accepts the calls and does nothing.
package com.umeng.a;

import android.content.Context;

public class a {
    public static void c(Context context) {
    }

    public static void d(Context context) {
    }
}
