/*
 * Product item filled by Gson: iid identifies it for the detail screen, logo is an image URL, and
 * price2 is shown after "￥" in lists and on detail pages.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean {

    private String iid;
    private String title;
    private String logo;
    private String price2;
    private String numsale;

    public String getIid() {
        return iid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice2() {
        return price2;
    }

    public String getNumsale() {
        return numsale;
    }
}
