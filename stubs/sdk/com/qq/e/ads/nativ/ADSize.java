// Stand-in for the GDT ad SDK (not served here): the size asked for an express ad, in dp (AUTO_HEIGHT: fit the content).
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
