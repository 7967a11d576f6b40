/*
 * Stores the running Application in a static field during onCreate, so code without a Context can
 * reach it; getAppContext returns null before that.
 */
package com.tencent.mtt;

import android.app.Application;
import android.content.Context;

public class AppContext extends Application {
    static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
