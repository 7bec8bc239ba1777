/* Stand-in for Xiaomi's pay mode (the Xiaomi game SDK is not available here). */
package com.xiaomi.gamecenter.sdk.entry;

public enum PayMode {
    simple, custom
}
