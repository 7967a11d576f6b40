/*
 * Hosts the installed-app list. onCreate registers the shared registry for package added and
 * removed broadcasts, then builds the list, sets it as the content view and calls refresh. onStart
 * is forwarded to the list, and onDestroy unregisters the receiver before forwarding destroy.
 */
package com.tencent.mtt.external.market;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.mtt.browser.engine.EngineListenerRegistry;
import com.tencent.mtt.external.market.ui.list.InstalledAppList;
import com.tencent.mtt.uifw2.base.ui.editablerecyclerview.EditableRecyclerContext;

public class MarketActivity extends Activity {
    public InstalledAppList list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: URIs, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        registerReceiver(EngineListenerRegistry.getInstance(), filter);
        list = new InstalledAppList(new EditableRecyclerContext(this), new MarketPageContext());
        setContentView(list);
        list.refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        list.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops package broadcasts from reaching the list after the activity is
        // gone.
        unregisterReceiver(EngineListenerRegistry.getInstance());
        list.onDestroy();
        super.onDestroy();
    }
}
