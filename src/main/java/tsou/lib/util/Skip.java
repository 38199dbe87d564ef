/*
 * Starts the list and detail screens from a context. A channel's id goes as "chid" to
 * ProListActivity, and a product goes as the Serializable "bean" to ProductContentActivity.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.ProListActivity;
import tsou.lib.activity.ProductContentActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;

public class Skip {

    private Context mContext;

    public Skip(Context context) {
        mContext = context;
    }

    public void skipToListActivity(ChannelBean bean) {
        mContext.startActivity(new Intent(mContext, ProListActivity.class).putExtra("chid", bean.getId()));
    }

    public void skipToProductContentActivity(String id, String type, String chid, String title,
                                             TsouBean bean, ImageListBean item) {
        // Only item travels in the intent; the detail screen reads everything from it.
        mContext.startActivity(new Intent(mContext, ProductContentActivity.class).putExtra("bean", item));
    }
}
