// Stand-in for the GDT ad SDK (not served here): what an express ad shows.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();
}
