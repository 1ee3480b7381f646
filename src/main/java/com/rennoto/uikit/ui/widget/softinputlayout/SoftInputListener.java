/*
 * Callback that receives keyboard visibility and the measured height from the soft-input layouts.
 */
package com.rennoto.uikit.ui.widget.softinputlayout;

public interface SoftInputListener {

    void onSoftInputChanged(boolean show, int keyboardHeight);
}
