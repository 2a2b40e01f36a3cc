package unnamed;

/** The launcher's remote service, through which a theme is applied. */
interface RemoteLauncher {
    void applyTheme(String packageName);
    String getCurrentTheme();
    void reloadTheme();
}
