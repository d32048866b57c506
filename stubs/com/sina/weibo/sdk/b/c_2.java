// Stand-in for the Weibo SDK (not served): com.sina.weibo.sdk.b.c_2 = WeiboException.
package com.sina.weibo.sdk.b;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
