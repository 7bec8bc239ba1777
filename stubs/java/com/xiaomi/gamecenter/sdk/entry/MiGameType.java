/* Stand-in for Xiaomi's game type (the Xiaomi game SDK is not available here). */
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGameType {
    offline, online
}
