// Stand-in for Tencent MTA's StatService (the analytics service is not to be had here): events
// are not reported anywhere.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }
}
