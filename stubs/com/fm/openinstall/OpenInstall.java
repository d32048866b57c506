// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served; the app calls it under its obfuscated names).
// No install-attribution service is reached: a wake-up answers with the intent's own data, an install with no data,
// and a registration is only counted.
package com.fm.openinstall;

import android.content.Intent;

import com.fm.openinstall.g.a_2;
import com.fm.openinstall.g.c_2;

public class OpenInstall {

    private static int registerCount;

    public static void getWakeUp(Intent intent, c_2 listener) {
        if (listener == null || intent == null || intent.getData() == null) return;
        listener.a(new com.fm.openinstall.h.a_2(null, intent.getData().getQuery()));
    }

    public static void getInstall(a_2 listener) {
        if (listener != null) listener.a(new com.fm.openinstall.h.a_2(null, null));
    }

    public static void reportRegister() {
        registerCount++;
    }
}
