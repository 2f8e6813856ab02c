/*
 * Contract for supplying a count of activities as an int.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public interface IGetActivityCount {
    int getActivityCount();
}
