/*
 * Base frame for screens built from channel data. The subclass builds its content in initView.
 * loadData fetches channels of a type and passes a successful result to onDataAttached on the main
 * thread.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;

public abstract class BaseView extends FrameLayout
        implements View.OnClickListener, Async.TaskStatusListener<AsyncResult<ChannelBean>> {

    protected Context mContext;
    protected View mContainer;
    protected CommonAsyncTask mCommonAsyncTask;

    public BaseView(Context context) {
        super(context);
        mContext = context;
        mCommonAsyncTask = new CommonAsyncTask(context);
        // Runs before subclass fields are initialised, so initView can rely only on this class's
        // fields; it must set mContainer, which is then added as a child.
        initView();
        addView(mContainer);
    }

    public View inflate(int resource, ViewGroup root) {
        return LayoutInflater.from(mContext).inflate(resource, root);
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    public void loadData(String type) {
        mCommonAsyncTask.taskChannel(type, this);
    }

    @Override
    public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
        try {
            if (status == AsyncResult.ResultType.SUCCESS) {
                onDataAttached(result);
            }
        } catch (Exception e) {
            // Exceptions from onDataAttached are printed, so a malformed response cannot crash the
            // main thread.
            e.printStackTrace();
        }
    }

    protected abstract void initView();

    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;
}
