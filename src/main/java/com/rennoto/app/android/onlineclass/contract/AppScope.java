/*
 * An empty interface that declares no methods or constants.
 */
package com.rennoto.app.android.onlineclass.contract;

public interface AppScope {}
