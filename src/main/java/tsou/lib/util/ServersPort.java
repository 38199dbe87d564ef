/*
 * Builds request URLs by appending a path and query to TsouConfig.SERVER, which is read on each
 * call, so a changed server takes effect at once.
 */
package tsou.lib.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import tsou.lib.config.TsouConfig;

public class ServersPort {

    private static final ServersPort instance = new ServersPort();

    public static ServersPort getInstance() {
        return instance;
    }

    public String Channel_List(String type) {
        return TsouConfig.SERVER + "channel?type=" + type;
    }

    public String AD_List(String chid) {
        return TsouConfig.SERVER + "ad?chid=" + chid;
    }

    public String Pro_List(String chid, int page) {
        return TsouConfig.SERVER + "pro_list?chid=" + chid + "&page=" + page;
    }

    public String Search(String key, String type, String chid) {
        // Only key is URL-encoded, e.g. "a b" gives "key=a+b"; type, chid and page are appended as
        // they are.
        return TsouConfig.SERVER + "search?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8)
                + "&type=" + type + "&chid=" + chid;
    }
}
