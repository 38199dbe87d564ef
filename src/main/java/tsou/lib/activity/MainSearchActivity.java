/*
 * Product list screen that fetches search results for the "sea_Msg" text instead of a channel's
 * products.
 */
package tsou.lib.activity;

import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.ServersPort;

public class MainSearchActivity extends ProListActivity {

    @Override
    protected String url() {
        // When true, type and chid are sent empty, so the saved StaticConstant values do not
        // narrow the results.
        boolean all = TsouConfig.IS_MENU_SEARCH_ALL;
        return ServersPort.getInstance().Search(getIntent().getStringExtra("sea_Msg"),
                all ? "" : StaticConstant.searchType, all ? "" : StaticConstant.searchChid);
    }
}
