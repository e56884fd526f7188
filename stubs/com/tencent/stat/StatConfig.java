// Stand-in for Tencent MTA's StatConfig (the analytics service is not to be had here): no-op.
package com.tencent.stat;

public class StatConfig {

    /**
     * Does nothing here, whereas Tencent MTA's setDebugEnable switches the SDK's debug logging on
     * or off.
     */
    public static void setDebugEnable(boolean enable) {
    }
}
