/*
 * Base URL for home info, taken from the home.info.url system property when set, else a local
 * default. It is public and can be reassigned.
 */
package unnamed;

public class UrlConstants {
    public static String sHomeInfoUrl = System.getProperty("home.info.url", "http://localhost:8080/homeinfo?");
}
