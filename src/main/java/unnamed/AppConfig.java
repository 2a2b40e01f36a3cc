/*
 * Holds the app key and package name in static fields, which the event logger puts into each log
 * line.
 */
package unnamed;

public class AppConfig {
    static String appKey;
    static String packageName;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }
}
