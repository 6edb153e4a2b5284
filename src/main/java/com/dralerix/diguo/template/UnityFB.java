/*
 * Holds the activity and a Facebook callback manager made in onCreate, and forwards activity
 * results to that manager.
 */
package com.dralerix.diguo.template;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;

/**
 * Keeps the activity and hands its results to Facebook's callback manager.
 */
public class UnityFB {
    private static final UnityFB instance = new UnityFB();

    public static UnityFB getInstance() {
        return instance;
    }

    private Activity activity;
    private CallbackManager callbackManager;

    private UnityFB() {
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * callbackManager is null until onCreate runs, so results must not arrive before it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
