// Stand-in for RxPermissions 0.9: asks for runtime permissions through a headless fragment, which
// it attaches when constructed (on the main thread); a request may be subscribed on any thread.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;
    private final PermissionFragment fragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        FragmentManager fm = activity.getFragmentManager();
        PermissionFragment f = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PermissionFragment();
            fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment = f;
    }

    /** Emits once whether all permissions are granted, asking the user first when some are not. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            boolean granted = true;
            for (String p : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            }
            // With no permissions passed, the loop leaves granted true and this emits true, unlike
            // RxPermissions, which throws IllegalArgumentException when no permission is given.
            if (granted) return Observable.just(true);
            return Observable.<Boolean>create(e -> {
                // Only one emitter is held, so a request made before an earlier one is answered
                // replaces it. RxPermissions instead keeps a subject per permission.
                fragment.emitter = e;
                // Asked on the main thread, where the activity records its started requests.
                activity.runOnUiThread(() -> fragment.requestPermissions(permissions, 42));
            });
        });
    }

    public static class PermissionFragment extends Fragment {
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            if (emitter != null) {
                ObservableEmitter<Boolean> e = emitter;
                emitter = null;
                e.onNext(granted);
                e.onComplete();
            }
        }
    }
}
