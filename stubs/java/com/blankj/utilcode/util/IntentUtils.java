// Stand-in for blankj utilcode 1.x IntentUtils: the dial intent.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {
    private IntentUtils() {
    }

    public static Intent getDialIntent(String phoneNumber, boolean isNewTask) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        return isNewTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
    }
}
