/*
 * Screen that lists products as plain text rows. On creation it fetches a JSON list from url() in
 * the background. When the fetch succeeds it fills a ListView with each product's title and price.
 * Tapping a row opens the detail screen for that product. Subclasses change only url() to reuse
 * this flow for other queries.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;

public class ProListActivity extends Activity
        implements Async.TaskStatusListener<AsyncResult<ImageListBean>>, AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Beans behind the rows, in row order; stays null until a fetch succeeds.
     */
    private List<ImageListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow only when the caller passed ExtraHasBack as true.
        getActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("ExtraHasBack", false));
        setContentView(listView = new ListView(this));
        listView.setOnItemClickListener(this);
        new CommonAsyncTask(this).taskList(url(), ImageListBean.class, TypeConstant.PRODUCT, this);
    }

    protected String url() {
        // First page of the channel given as "chid"; e.g. chid 5 gives SERVER +
        // "pro_list?chid=5&page=1".
        return ServersPort.getInstance().Pro_List(getIntent().getStringExtra("chid"), 1);
    }

    @Override
    public void onResult(AsyncResult.ResultType status, AsyncResult<ImageListBean> result, Async.LoadedFrom loadedFrom) {
        if (status == AsyncResult.ResultType.SUCCESS) {
            list = result.list;
            List<String> titles = new ArrayList<String>();
            for (ImageListBean bean : list) {
                // E.g. title T with price2 69 gives the row "T  ￥69".
                titles.add(bean.getTitle() + "  ￥" + bean.getPrice2());
            }
            listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageListBean bean = list.get(position);
        new Skip(this).skipToProductContentActivity(bean.getIid(), TypeConstant.PRODUCT, "0", "", bean, bean);
    }
}
