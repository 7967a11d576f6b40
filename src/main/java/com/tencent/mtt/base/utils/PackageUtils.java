/*
 * Small helpers over the PackageManager for listing installed packages, fetching one package's
 * info, testing the system flag and reading a name from a package broadcast. Both lookups turn any
 * thrown error into null, so callers must check for null.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

public class PackageUtils {
    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        try {
            return context.getPackageManager().getInstalledPackages(flags);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isSystemPackage(PackageInfo packageInfo) {
        // Returns false for a null info or a null applicationInfo rather than throwing.
        return null != packageInfo && null != packageInfo.applicationInfo
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static String getPackageName(Intent intent) {
        // Expects an intent with a data URI such as package:app.added, whose scheme-specific part
        // is the bare name app.added.
        return intent.getData().getSchemeSpecificPart();
    }

    public static PackageInfo getPackageInfo(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            return null;
        }
    }
}
