/*
 * Robolectric tests that install fake packages into the shadow PackageManager, start
 * MarketActivity and read back the rendered row texts. The worker looper is paused, so queued
 * background work runs only when idle drains the main, worker and main loopers in turn. Each fake
 * app's source file holds 1536 zero bytes, which the expected rows show as 1.5K.
 */
package com.tencent.mtt.external.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.external.market.common.MarketThreads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {
    /**
     * Expected row: the label, a newline, then size 1.5K and version 1.0 as the description.
     */
    static final String PLAIN = "Plain\n1.5K  V1.0";
    List<Integer> loads = new ArrayList<>();
    ActivityController<MarketActivity> controller;

    void install(String name, String label, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // 1536 bytes is 1536 / 1024 = 1.5 KB, which getSizeString prints as 1.5K.
        info.applicationInfo.sourceDir = Files.write(File.createTempFile(name, "").toPath(), new byte[1536]).toString();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    void broadcast(String action, String name) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + name)));
        idle();
    }

    void remove(String name) {
        // Deleting the package before broadcasting means any reload triggered by the broadcast no
        // longer finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(name);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, name);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the main looper again after the worker lets results the worker posted back to
        // the main thread run before rows are read.
        shadowOf(MarketThreads.getWorkerThread().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> start() {
        // Pausing the worker holds back the load started by onCreate, so nothing completes until
        // idle runs.
        shadowOf(MarketThreads.getWorkerThread().getLooper()).pause();
        controller = Robolectric.buildActivity(MarketActivity.class).setup();
        // setup has already called refresh, but the paused worker has not finished that load, so
        // this listener still sees its first onLoaded.
        controller.get().list.loadListener = loads::add;
        idle();
        return rows();
    }

    List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < controller.get().list.getCount(); i++) {
            rows.add(((TextView) controller.get().list.getAdapter().getView(i, null, null)).getText().toString());
        }
        return rows;
    }

    @Test
    public void listsInstalledApps() throws Exception {
        install("app.plain", "Plain", 0);
        install("app.system", "System", ApplicationInfo.FLAG_SYSTEM);
        install("app.nolabel", "", 0);
        // The system-flagged app is left out, and the empty label is replaced by the package name.
        assertEquals(List.of(PLAIN, "app.nolabel\n1.5K  V1.0"), start());
        assertEquals(List.of(0), loads);
    }

    @Test
    public void followsInstallsAndRemovals() throws Exception {
        install("app.plain", "Plain", 0);
        start();
        install("app.added", "Added", 0);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "app.added");
        assertEquals(List.of(PLAIN, "Added\n1.5K  V1.0"), rows());
        remove("app.added");
        assertEquals(List.of(PLAIN), rows());
        remove("app.plain");
        assertEquals(List.of(), rows());
        // Destroy unregisters the receiver, so the late install below triggers no load.
        controller.destroy();
        install("app.late", "Late", 0);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "app.late");
        // The first load plus one per each of the three broadcasts gives counts 0 to 3, with
        // nothing for app.late.
        assertEquals(List.of(0, 1, 2, 3), loads);
    }

    @Test
    public void rules() {
        // 512 is below 1024, so it prints whole bytes.
        assertEquals("512B", StringUtils.getSizeString(512));
        // 2 << 20 = 2097152 gives 2048 KB, then 2.0 after one more division, with unit M.
        assertEquals("2.0M", StringUtils.getSizeString(2 << 20));
        // The long literal keeps 3 << 30 from overflowing int; 3221225472 divided by 1024 three
        // times gives 3.0 with unit G.
        assertEquals("3.0G", StringUtils.getSizeString(3L << 30));
    }
}
