// Stand-in for the RxPermissions library: answers whether the platform has granted all the asked
// permissions, asking the platform for them when not granted and the context is an Activity.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

public class RxPermissions {
    private final Context context;

    public RxPermissions(Context context) {
        this.context = context;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        if (context instanceof Activity) {
                            ActivityCompat.requestPermissions((Activity) context, permissions, 0);
                        }
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
