/*
 * ContextWrapper that forwards every call to the base Context it wraps and adds nothing.
 */
package com.tencent.mtt.uifw2.base.ui.editablerecyclerview;

import android.content.Context;
import android.content.ContextWrapper;

public class EditableRecyclerContext extends ContextWrapper {
    public EditableRecyclerContext(Context base) {
        super(base);
    }
}
