/*
 * One shared BroadcastReceiver that passes each received Intent to its listeners in the order they
 * were added. Whoever registers it with Android decides which broadcasts reach it; listeners only
 * add or remove themselves.
 */
package com.tencent.mtt.browser.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class EngineListenerRegistry extends BroadcastReceiver {
    static final EngineListenerRegistry instance = new EngineListenerRegistry();
    final ArrayList<EngineListener> listeners = new ArrayList<EngineListener>();

    public static EngineListenerRegistry getInstance() {
        return instance;
    }

    public void addListener(EngineListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EngineListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Iterates the live ArrayList, so a listener that adds or removes listeners inside its
        // callback makes the loop throw ConcurrentModificationException.
        for (EngineListener listener : listeners) {
            listener.onBroadcastReceiver(intent);
        }
    }
}
