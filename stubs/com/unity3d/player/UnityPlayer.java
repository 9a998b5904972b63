// Stand-in for the Unity engine's player class: only the message call that the plug-in makes.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /** Logs one line "gameObject.method(message)" under the tag Unity. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity delivers this; here it only logs.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
