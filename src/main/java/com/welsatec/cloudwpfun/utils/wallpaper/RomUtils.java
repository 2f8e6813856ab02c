package com.welsatec.cloudwpfun.utils.wallpaper;

/**
 * WallPaperUtils' view of the ROM checks in utils.RomUtils.
 */
class RomUtils {

    static boolean isSamsung() {
        return com.welsatec.cloudwpfun.utils.RomUtils.INSTANCE.isSamsung();
    }

    static boolean isXiaomi() {
        return com.welsatec.cloudwpfun.utils.RomUtils.INSTANCE.isXiaoMi();
    }

    static boolean isOppo() {
        return com.welsatec.cloudwpfun.utils.RomUtils.INSTANCE.isOppo();
    }
}
