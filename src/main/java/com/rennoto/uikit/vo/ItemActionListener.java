/*
 * Callback interface offering four separate parameterless action hooks for an item.
 */
package com.rennoto.uikit.vo;

public interface ItemActionListener {
    void onFirstAction();

    void onSecondAction();

    void onThirdAction();

    void onFourthAction();

}
