// Stand-in for blankj utilcode 1.x Utils: holds the Application and the activity in front.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the Application given to init and a weak reference to the last created or resumed
 * activity; topActivityOrApp prefers that activity unless it is finishing.
 */
public final class Utils {
    private static Application sApp;
    private static WeakReference<Activity> sTop = new WeakReference<>(null);

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { sTop = new WeakReference<>(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { sTop = new WeakReference<>(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { if (sTop.get() == a) sTop.clear(); }
        });
    }

    public static Application getApp() {
        if (sApp == null) throw new IllegalStateException("Utils.init(Application) was not called");
        return sApp;
    }

    static Context topActivityOrApp() {
        Activity top = sTop.get();
        return top != null && !top.isFinishing() ? top : getApp();
    }
}
