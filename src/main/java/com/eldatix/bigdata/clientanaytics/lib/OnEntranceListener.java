/*
 * Callback contract with two notification methods that take no arguments and return nothing.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public interface OnEntranceListener {
    void onStart();
    void onStartOff();
}
