/*
 * Lazily creates and starts one shared background HandlerThread named market.
 */
package com.tencent.mtt.external.market.common;

import android.os.HandlerThread;

public class MarketThreads {
    static HandlerThread workerThread;

    /**
     * Synchronized so that two concurrent first calls cannot create and start two threads.
     */
    public static synchronized HandlerThread getWorkerThread() {
        if (null == workerThread) {
            workerThread = new HandlerThread("market");
            workerThread.start();
        }
        return workerThread;
    }
}
