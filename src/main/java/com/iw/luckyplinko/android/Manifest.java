/*
 * Constant holder exposing the app's C2D_MESSAGE permission name as a string for code lookups.
 */
package com.iw.luckyplinko.android;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.iw.luckyplinko.android.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
