/*
 * Robolectric tests that run the app against a local StubServer. They check the home screen, the
 * ad banner's config flags, navigation from grid cells, search and QR scanning. Background tasks
 * run inline and the main looper is drained after each start, so every fetch and image load has
 * finished before assertions. Helpers reach into views by container id and child index, which ties
 * them to the layout order.
 */
package tsou.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import java.util.Arrays;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;
import tsou.activity.aicheezu.MainActivity;
import tsou.activity.aicheezu.R;
import tsou.lib.activity.*;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TsouConfig;
import tsou.widget.ADLayout;
import tsou.zxing.MipcaActivityCapture;

@RunWith(RobolectricTestRunner.class)
public class OtherViewTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; SERVER is reset to it before every test,
        // undoing any change a test made.
        server = new StubServer(0);
        TsouConfig.SERVER = server.base();
        // AsyncTask background work then runs on the calling thread, leaving only the results
        // queued on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start, resume and visibility; idling then delivers the queued fetch
        // results, including loads those results start.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MainActivity home() {
        return start(MainActivity.class, null);
    }

    private static <T extends View> T content(Activity activity) {
        return (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static GridView grid(Activity activity, int container) {
        return ((ViewGroup) activity.findViewById(container)).getChildAt(0).findViewById(R.id.gv_normal);
    }

    private static View cell(Activity activity, int container, int position) {
        return grid(activity, container).getAdapter().getView(position, null, null);
    }

    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.item_title)).getText() + " "
                + ((TextView) view.findViewById(R.id.item_pirce)).getText() + " "
                + ((TextView) view.findViewById(R.id.item_count)).getText();
    }

    private static <T extends Activity> T open(Activity from, View tapped, Class<T> type) {
        tapped.performClick();
        // The click only records the intent on the shadow; start then launches it for real.
        return start(type, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void homeShowsAdChannelsAndProducts() {
        MainActivity activity = home();
        assertEquals(4, grid(activity, R.id.ll1).getCount());
        assertEquals(8, grid(activity, R.id.ll2).getCount());
        assertEquals(5, grid(activity, R.id.ll3).getCount());
        View logo = cell(activity, R.id.ll3, 4).findViewById(R.id.item_image);
        // Idle again so the logo download started by building the cell can finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(logo.getBackground());
        ADLayout ad = activity.findViewById(R.id.ad_lay);
        // Child 1 is the title and child 3 is the prev arrow, hidden while AD_NAV_ABLE is false;
        // three ads give three dots.
        assertEquals("冬季保养特惠", ((TextView) ad.getChildAt(1)).getText());
        assertEquals(3, ad.getADPointLayout().getChildCount());
        assertEquals(View.GONE, ad.getChildAt(3).getVisibility());
        assertEquals("防冻液 ￥69 7人购买", text(cell(activity, R.id.ll_product, 0)));

        // Port 1 refuses connections, so the reload fails and the grid keeps its earlier two
        // products.
        TsouConfig.SERVER = "http://127.0.0.1:1/";
        ((OtherView) content(activity)).getProducts();
        assertEquals(2, grid(activity, R.id.ll_product).getCount());
    }

    @Test
    public void adFlagsHideTitleAndPointsOpenNavigatorAndMovePoints() {
        // Flags are set before the home screen is built and restored in finally, as statics
        // outlive the test.
        TsouConfig.AD_HAS_TITLE = TsouConfig.AD_HAS_POINTS = false;
        TsouConfig.AD_NAV_ABLE = true;
        TsouConfig.AD_POINTS_POSITION = Gravity.TOP;
        try {
            ADLayout ad = home().findViewById(R.id.ad_lay);
            assertEquals(View.GONE, ad.getChildAt(1).getVisibility());
            assertEquals(View.GONE, ad.getADPointLayout().getVisibility());
            assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) ad.getADPointLayout().getLayoutParams()).gravity);
            // Clicking prev on the first of three ads wraps to the last: (0 - 1 + 3) % 3 = 2.
            ad.getChildAt(3).performClick();
            assertEquals("新店开业", ((TextView) ad.getChildAt(1)).getText());
        } finally {
            TsouConfig.AD_HAS_TITLE = TsouConfig.AD_HAS_POINTS = true;
            TsouConfig.AD_NAV_ABLE = false;
            TsouConfig.AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
        }
    }

    @Test
    public void cellsOpenChannelListsAndProductPages() {
        MainActivity activity = home();
        ListView rows = content(open(activity, cell(activity, R.id.ll1, 1), ProListActivity.class));
        assertEquals(1, rows.getCount());
        View page = content(open(activity, cell(activity, R.id.ll_product, 1), ProductContentActivity.class));
        assertEquals("玻璃水 ￥15 230人购买", text(page));

        // An adapter built directly on one bean checks that its cell also opens that bean's detail
        // page.
        View cell = ((OtherView) content(activity)).new CompanyGridAdapter<ImageListBean>(activity,
                Arrays.asList((ImageListBean) grid(activity, R.id.ll_product).getItemAtPosition(0)), 9, 9)
                .getView(0, null, null);
        assertEquals("防冻液 ￥69 7人购买", text(content(open(activity, cell, ProductContentActivity.class))));
    }

    @Test
    public void searchListsMatchesUnlessBlank() {
        MainActivity activity = home();
        EditText input = activity.findViewById(R.id.sea_context);
        input.setText("   ");
        activity.findViewById(R.id.sea).performClick();
        // Whitespace-only input starts no activity and shows a toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        input.setText(" 机油 ");
        MainSearchActivity search = open(activity, activity.findViewById(R.id.sea), MainSearchActivity.class);
        // The search screen has the up arrow and MainActivity as its manifest parent.
        assertTrue((search.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainActivity.class.getName(), search.getParentActivityIntent().getComponent().getClassName());
        ListView rows = content(search);
        assertEquals(2, rows.getCount());
        shadowOf(rows).performItemClick(1);
        // Row 1 is the second result, whose bean travels with iid "2".
        assertEquals("2", ((ImageListBean) shadowOf(search).getNextStartedActivity().getSerializableExtra("bean")).getIid());
    }

    @Test
    public void scanShowsTheTextOfTheFirstQrCode() throws Exception {
        MainActivity activity = home();
        // Granted before opening, so onResume opens the camera instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MipcaActivityCapture scan = open(activity, activity.findViewById(R.id.sao), MipcaActivityCapture.class);
        assertTrue((scan.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        TextView result = ReflectionHelpers.getField(scan, "result");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Sized for NV21, whose width*height luminance plane is followed by half as many chroma
        // bytes; all zeros is a black frame with no code.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("", result.getText().toString());
        BitMatrix code = new QRCodeWriter().encode("aicheezu", BarcodeFormat.QR_CODE, size.width, size.height);
        // Writes the code into the luminance plane only, row by row, with dark modules as 0 and
        // light as 255: i gives column i % width and row i / width.
        for (int i = 0; i < size.width * size.height; i++) {
            frame[i] = code.get(i % size.width, i / size.width) ? 0 : (byte) 255;
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("aicheezu", result.getText().toString());
    }
}
