// Stand-in for the OpenInstall SDK's install-data listener (obfuscated com.fm.openinstall.g.a, "onInstall").
package com.fm.openinstall.g;

public abstract class a_2 {

    public abstract void a(com.fm.openinstall.h.a_2 appData);
}
