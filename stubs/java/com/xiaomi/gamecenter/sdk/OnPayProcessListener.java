/* Stand-in for Xiaomi's pay listener (the Xiaomi game SDK is not available here). */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
