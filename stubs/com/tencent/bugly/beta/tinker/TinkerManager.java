// Stand-in for Bugly's hot-patch manager (com.tencent.bugly.beta.tinker.TinkerManager, not served):
// no patch engine is installed here, so it reports "not installed" and has no patch id.
package com.tencent.bugly.beta.tinker;

public final class TinkerManager {

    private TinkerManager() {
    }

    public static boolean isTinkerManagerInstalled() {
        return false;
    }

    public static String getTinkerId() {
        return null;
    }
}
