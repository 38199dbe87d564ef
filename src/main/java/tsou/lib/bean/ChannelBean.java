/*
 * Channel node filled by Gson, with its id, its logo URL and nested child channels of the same
 * type in son.
 */
package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

public class ChannelBean extends TsouBean {

    private String id;
    private String logo;
    private List<ChannelBean> son;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public List<ChannelBean> getSon() {
        return son;
    }
}
