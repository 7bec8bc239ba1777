/* Stand-in for Xiaomi's screen orientation (the Xiaomi game SDK is not available here). */
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
    horizontal, vertical
}
