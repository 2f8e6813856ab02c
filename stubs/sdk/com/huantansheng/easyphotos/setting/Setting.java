// Stand-in for EasyPhotos (com.huantansheng.easyphotos): the options of the album being opened.
package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class Setting {
    public static ImageEngine imageEngine;
    public static int count = 1;
    public static boolean useWidth;
    public static boolean showGif;
    public static boolean showVideo;
    /** 0 = no limit */
    public static long maxFileSize;
    /** used by the camera button, which the callers turn off */
    public static String fileProviderAuthority;

    public static void clear() {
        imageEngine = null;
        count = 1;
        useWidth = false;
        showGif = false;
        showVideo = false;
        maxFileSize = 0;
        fileProviderAuthority = null;
    }
}
