/*
 * Builds the list of user-installed apps off the main thread and shows it on the main thread. A
 * refresh or a package add/remove broadcast posts a load message to the worker handler. The worker
 * queries installed packages, skips system packages and this app's own package, wraps each
 * remaining one as a list item, and posts a show, empty or failed message to the UI handler. Both
 * handlers call the same handleMessage, so the message code decides which branch runs. The
 * listener registered in the constructor is removed in onDestroy.
 */
package com.tencent.mtt.external.market.ui.list;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.AppContext;
import com.tencent.mtt.base.utils.AppUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.engine.EngineListener;
import com.tencent.mtt.browser.engine.EngineListenerRegistry;
import com.tencent.mtt.external.market.MarketPageContext;
import com.tencent.mtt.external.market.common.MarketThreads;
import com.tencent.mtt.uifw2.base.ui.editablerecyclerview.EditableRecyclerContext;
import com.tencent.mtt.uifw2.base.ui.editablerecyclerview.ListItems;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstalledAppList extends AppListBase implements Handler.Callback, EngineListener {
    /**
     * The load code is sent only to workHandler; the show, failed and empty codes are sent only to
     * uiHandler.
     */
    final int msgLoadApps = 1;
    final int msgShowApps = 2;
    final int msgLoadFailed = 3;
    final int msgLoadEmpty = 4;
    Handler workHandler, uiHandler;

    public InstalledAppList(EditableRecyclerContext ctx, MarketPageContext pageContext) {
        super(ctx, pageContext);
        workHandler = new Handler(MarketThreads.getWorkerThread().getLooper(), this);
        uiHandler = new Handler(Looper.getMainLooper(), this);
        setListMode(1);
        // This registration must be matched by the removeListener call in onDestroy.
        EngineListenerRegistry.getInstance().addListener(this);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Loading is asynchronous, so the list changes later, when the UI handler receives the
        // result.
        workHandler.sendEmptyMessage(msgLoadApps);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case msgLoadApps:
                // retried once when the first query returns nothing
                List<PackageInfo> packageInfos = PackageUtils.getInstalledPackages(AppContext.getAppContext(), 0);
                if (null == packageInfos) {
                    packageInfos = PackageUtils.getInstalledPackages(AppContext.getAppContext(), 0);
                }

                // A null result after both queries is reported as a failure, while a non-null list
                // with no qualifying apps is reported as empty.
                if (null != packageInfos) {
                    ArrayList<ListItems.ListItemData> datas = new ArrayList<ListItems.ListItemData>();
                    PackageManager packageManager = AppContext.getAppContext().getPackageManager();
                    for (PackageInfo packageInfo : packageInfos) {
                        // Skips system packages and the host app's own package.
                        if (!PackageUtils.isSystemPackage(packageInfo) && !TextUtils.equals(packageInfo.packageName, AppUtils.getAppPackageName())) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.packageInfo = packageInfo;
                            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                            // When applicationInfo is null, the item is still added, with only
                            // packageInfo set.
                            if (null != applicationInfo) {
                                CharSequence label = applicationInfo.loadLabel(packageManager);
                                // An empty label falls back to the package name.
                                if (TextUtils.isEmpty(label)) {
                                    appInfo.label = packageInfo.packageName;
                                } else {
                                    appInfo.label = label.toString();
                                }
                                // If the icon fails to load, the error is ignored and the item is
                                // still shown without an icon.
                                try {
                                    appInfo.icon = applicationInfo.loadIcon(packageManager);
                                } catch (Throwable e) {
                                }
                                // The description is the formatted size of the APK file followed
                                // by the version, so versionName "2.1" ends the text with "
                                // V2.1".
                                appInfo.description = StringUtils.getSizeString(new File(applicationInfo.sourceDir).length())
                                        + "  V" + packageInfo.versionName;
                            }

                            ListItems.ListItemData listItemData =  new ListItems.ListItemData();
                            listItemData.group = itemGroup;
                            listItemData.type = 41;
                            listItemData.data = appInfo;
                            datas.add(listItemData);
                        }
                    }

                    if (!datas.isEmpty()) {
                        uiHandler.obtainMessage(msgShowApps, datas).sendToTarget();
                    } else {
                        uiHandler.sendEmptyMessage(msgLoadEmpty);
                    }
                } else {
                    uiHandler.sendEmptyMessage(msgLoadFailed);
                }
                break;
            case msgLoadFailed:
            case msgLoadEmpty:
                // There is no break here, so failed and empty fall through to the show branch with
                // an empty list, which clears the items and updates the empty view.
                msg.obj = new ArrayList();
            case msgShowApps:
                if (msg.obj instanceof List) {
                    clearItems();
                    addItems((ArrayList) msg.obj);
                    notifyDataChanged();
                    updateLayout();
                    updateEmptyView();
                    // loadCount is passed before it is incremented, so the first completed load
                    // reports 0.
                    if (null != loadListener) loadListener.onLoaded(loadCount++);
                }
        }
        // Every message code returns true, including unknown ones.
        return true;
    }

    public void onBroadcastReceiver(Intent intent) {
        if (null != intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) ||
                    Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                PackageInfo packageInfo = PackageUtils.getPackageInfo(PackageUtils.getPackageName(intent), AppContext.getAppContext());
                // Any non-system package change triggers a full reload of the list rather than an
                // update of one item.
                if (!PackageUtils.isSystemPackage(packageInfo)) {
                    // 更新列表数据
                    workHandler.sendEmptyMessage(msgLoadApps);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EngineListenerRegistry.getInstance().removeListener(this);
    }
}
