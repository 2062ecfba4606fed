// Stand-in for blankj utilcode 1.x ActivityUtils: starts activities from the front activity, else from the application as a new task.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(null, clz);
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Intent intent = new Intent(Utils.getApp(), clz);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    public static void startActivity(Intent intent) {
        Context context = Utils.topActivityOrApp();
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
