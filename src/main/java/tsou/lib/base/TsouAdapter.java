/*
 * Base list adapter over a caller's list: count, item and id come from the list, while each row's
 * view is left to subclasses.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class TsouAdapter<T> extends BaseAdapter {

    protected List<T> mList;
    protected String mType;
    protected String mChid;

    public TsouAdapter(Context context, List<T> list) {
        // Must not be null, since getCount calls size on it; the context is not kept.
        mList = list;
    }

    public TsouAdapter<T> setType(String type, String chid) {
        mType = type;
        mChid = chid;
        return this;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
