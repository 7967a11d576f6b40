/*
 * Row record with a group, a type and an untyped data payload, which AppListBase casts to AppInfo.
 */
package com.tencent.mtt.uifw2.base.ui.editablerecyclerview;

public class ListItems {
    public static class ListItemData {
        public int group;
        public int type;
        public Object data;
    }
}
