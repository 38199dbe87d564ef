/*
 * Entry screen: stores the display width, makes an OtherView the whole content and asks it to load
 * data of type PRODUCT.
 */
package tsou.activity.aicheezu;

import android.app.Activity;
import android.os.Bundle;

import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.view.OtherView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width in pixels kept as a global for other code, set before OtherView is created.
        StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
        OtherView otherView = new OtherView(this);
        setContentView(otherView);
        otherView.loadData(TypeConstant.PRODUCT);
    }
}
