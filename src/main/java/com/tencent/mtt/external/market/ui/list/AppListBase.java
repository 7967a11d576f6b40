/*
 * A ListView base for app lists whose rows come from an ArrayAdapter of ListItemData, each
 * carrying an AppInfo as its data. Each row shows the label and description on two lines with the
 * icon on the left. The lifecycle and mode hooks do nothing here, while the item methods clear,
 * append, notify, relayout and hide the list when it is empty.
 */
package com.tencent.mtt.external.market.ui.list;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mtt.external.market.MarketPageContext;
import com.tencent.mtt.uifw2.base.ui.editablerecyclerview.EditableRecyclerContext;
import com.tencent.mtt.uifw2.base.ui.editablerecyclerview.ListItems;

import java.util.ArrayList;

public class AppListBase extends ListView {
    /**
     * Called with a count when a load completes; the tests record each value passed.
     */
    public interface LoadListener {
        void onLoaded(int loadCount);
    }

    /**
     * Per-app row data: label and description form the two text lines, and a null icon shows no
     * drawable.
     */
    public static class AppInfo {
        public PackageInfo packageInfo;
        public String label;
        public Drawable icon;
        public String description;
    }

    public int itemGroup;
    public int loadCount;
    public LoadListener loadListener;
    ArrayAdapter<ListItems.ListItemData> adapter;

    public AppListBase(EditableRecyclerContext ctx, MarketPageContext pageContext) {
        super(ctx);
        adapter = new ArrayAdapter<ListItems.ListItemData>(ctx, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 inflates a single TextView, so the cast holds; the text the
                // base class sets from toString is replaced below.
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Every item's data must be an AppInfo, or this cast throws ClassCastException.
                AppInfo appInfo = (AppInfo) getItem(position).data;
                view.setText(appInfo.label + "\n" + appInfo.description);
                view.setCompoundDrawablesWithIntrinsicBounds(appInfo.icon, null, null, null);
                return view;
            }
        };
        setAdapter(adapter);
    }

    public void refresh() {
    }

    public void onStart() {
    }

    public void onDestroy() {
    }

    public void setListMode(int mode) {
    }

    public void clearItems() {
        // ArrayAdapter notifies its observers after clear and addAll unless
        // setNotifyOnChange(false) was called.
        adapter.clear();
    }

    public void addItems(ArrayList<ListItems.ListItemData> items) {
        adapter.addAll(items);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void updateLayout() {
        requestLayout();
    }

    public void updateEmptyView() {
        // Hides the list while it has no rows; INVISIBLE keeps its layout space, unlike GONE.
        setVisibility(adapter.isEmpty() ? INVISIBLE : VISIBLE);
    }
}
