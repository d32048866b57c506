// Stand-in for the OpenInstall SDK's wake-up listener (obfuscated com.fm.openinstall.g.c, "onWakeUp").
package com.fm.openinstall.g;

public abstract class c_2 {

    public abstract void a(com.fm.openinstall.h.a_2 appData);
}
