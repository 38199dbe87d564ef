/*
 * Global mutable values: the screen width and the saved search narrowing.
 */
package tsou.lib.config;

public class StaticConstant {

    public static int sWidth;
    public static String searchType = "";
    public static String searchChid = "";
}
