/*
 * Static wrappers around the Android runtime permission calls, which act only on API 23 (M) and
 * later. On older versions permissions are granted at install, so checks report granted and
 * requests are skipped.
 */
package com.nortaren.genie.games.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns the permissions not yet granted, in input order. When none are denied, or below API
     * 23, it returns an empty array and never null.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> list = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (list.size() > 0) return list.toArray(new String[list.size()]);
        }
        return new String[0];
    }

}
