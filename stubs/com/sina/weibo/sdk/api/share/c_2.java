// Stand-in for the Weibo SDK (not served): com.sina.weibo.sdk.api.share.c_2 = BaseResponse of a share
// (b = errCode: 0 done, 1 cancelled, 2 failed; c = errMsg).
package com.sina.weibo.sdk.api.share;

public class c_2 {
    public int b;
    public String c;
}
