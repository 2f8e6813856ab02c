// Stand-in for the GDT ad SDK (not served here): ad pattern codes (the stand-in's ads are images).
package com.qq.e.comm.constants;

public final class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;

    private AdPatternType() {}
}
