/*
 * Callback that receives each broadcast the shared registry gets.
 */
package com.tencent.mtt.browser.engine;

import android.content.Intent;

public interface EngineListener {
    void onBroadcastReceiver(Intent intent);
}
