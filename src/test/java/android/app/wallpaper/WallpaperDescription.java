package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its method signatures;
 * android-all 15 (API 35) lacks it, so WallpaperManager fails to load without this empty stand-in.
 */
public final class WallpaperDescription {
}
