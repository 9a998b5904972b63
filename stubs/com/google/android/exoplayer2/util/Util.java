// Stand-in for the ExoPlayer media player (a renderer): helpers.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        // Omits the app version and ExoPlayerLib tag.
        return applicationName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
