/*
 * Global switches. SERVER is a mutable static that the tests repoint at a local server. It needs a
 * trailing slash, since ServersPort appends paths to it directly.
 */
package tsou.lib.config;

import android.view.Gravity;

public class TsouConfig {

    // The content server's base address, this machine by default.
    public static String SERVER = "http://127.0.0.1:8080/";

    public static boolean AD_COMPATIBLE = true, AD_HAS_TITLE = true, AD_HAS_POINTS = true, AD_AUTO_SCROLL = true;
    public static boolean AD_NAV_ABLE = false;
    public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;

    public static boolean IS_MENU_SEARCH_ALL = true;
}
