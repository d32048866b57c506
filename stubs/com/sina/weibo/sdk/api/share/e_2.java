// Stand-in for the Weibo SDK (not served): com.sina.weibo.sdk.api.share.e_2 = IWeiboHandler.
package com.sina.weibo.sdk.api.share;

public interface e_2 {
    /** IWeiboHandler.Response */
    interface a_2 {
        void a(c_2 baseResp);
    }
}
