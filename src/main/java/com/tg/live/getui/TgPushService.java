package com.tg.live.getui;

import com.igexin.sdk.PushService;

/**
 * The push SDK's own service, declared under the app's package.
 */
public class TgPushService extends PushService {
}
