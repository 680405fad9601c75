// Replacement for the AppLog analytics SDK's config, whose server can't be had: it holds what
// TeaConfigBuilder was given.
package com.ss.android.common.applog;

public class TeaConfig {
    String appName;
    String channel;
    int aid;
}
