/*
 * Callback for the CommonItem chosen in the drop-down list.
 */
package com.rennoto.app.android.onlineclass.ui.widget.ezddl;

import com.rennoto.app.android.onlineclass.vo.CommonItem;

public interface ItemSelectListener {
    void onItemSelected(CommonItem item);
}
