/*
 * Detail screen for one product: it fills the special_item layout from the ImageListBean sent as
 * the "bean" extra, and the logo is loaded from its URL in the background.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.activity.aicheezu.R;
import tsou.lib.bean.ImageListBean;
import tsou.widget.XImageView;

public class ProductContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_item);
        // Put there by Skip.skipToProductContentActivity; the price shows as "￥" plus price2, e.g.
        // "￥15".
        ImageListBean bean = (ImageListBean) getIntent().getSerializableExtra("bean");
        ((XImageView) findViewById(R.id.item_image)).setImageURL(bean.getLogo());
        ((TextView) findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.item_pirce)).setText("￥" + bean.getPrice2());
        ((TextView) findViewById(R.id.item_count)).setText(bean.getNumsale() + "人购买");
    }
}
