/*
 * Runs list fetches off the main thread. A URL is read through Protocol and parsed by Gson into a
 * list of the given bean class. The list is handed to a listener on the main thread together with
 * SUCCESS or FAIL. The channel and ad calls are thin wrappers over taskList. The ad call also
 * fills an ADLayout before passing the result on.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

public class CommonAsyncTask {

    private Context mContext;

    public CommonAsyncTask(Context context) {
        mContext = context;
    }

    public <T> void taskList(final String url, final Class<T> bean, String msg,
                             final Async.TaskStatusListener<AsyncResult<T>> listener) {
        // Created here and filled by the background step, then read by the listener in
        // onPostExecute.
        final AsyncResult<T> result = new AsyncResult<T>();
        result.msg = msg;
        new AsyncTask<Void, Void, AsyncResult.ResultType>() {

            @Override
            protected AsyncResult.ResultType doInBackground(Void... params) {
                try {
                    // Any failure, network or parse, is printed and leaves list null, which gives
                    // FAIL; a JSON "[]" gives an empty list and still SUCCESS.
                    result.list = new Gson().fromJson(Protocol.getInstance(mContext).getJsonData(url),
                            TypeToken.getParameterized(List.class, bean).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result.list == null ? AsyncResult.ResultType.FAIL : AsyncResult.ResultType.SUCCESS;
            }

            @Override
            protected void onPostExecute(AsyncResult.ResultType status) {
                listener.onResult(status, result, Async.LoadedFrom.NETWORK);
            }
        }.execute();
    }

    public void taskChannel(String type, Async.TaskStatusListener<AsyncResult<ChannelBean>> listener) {
        taskList(ServersPort.getInstance().Channel_List(type), ChannelBean.class, type, listener);
    }

    public void taskInitAD(final ADLayout adLayout, String chid,
                           final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
        taskList(ServersPort.getInstance().AD_List(chid), ADBean.class, null,
                new Async.TaskStatusListener<AsyncResult<ADBean>>() {

                    @Override
                    public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result,
                                         Async.LoadedFrom loadedFrom) {
                        if (status == AsyncResult.ResultType.SUCCESS) {
                            // The banner is filled before the caller hears of the result; on FAIL
                            // the banner is left as it was, but the caller is still told.
                            adLayout.setData(result.list);
                        }
                        listener.onResult(status, result, loadedFrom);
                    }
                });
    }
}
