/*
 * Reads the package name from the static Context that AppContext stores.
 */
package com.tencent.mtt.base.utils;

import com.tencent.mtt.AppContext;

public class AppUtils {
    public static String getAppPackageName() {
        return AppContext.getAppContext().getPackageName();
    }
}
