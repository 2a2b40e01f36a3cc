package android.app.wallpaper;

/** Stand-in: Robolectric's WallpaperManager shadow names this Android 16 class, which SDK 35 lacks. */
public final class WallpaperDescription {
}
