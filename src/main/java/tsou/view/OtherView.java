/*
 * Builds a storefront-style page inside a BaseView: an ad banner, a search bar with scan and
 * search buttons, three grids of channel icons and a two-column product grid loaded from the
 * network. onDataAttached receives the channel list and drives the setup. It configures the banner
 * through typeAD, binds the two buttons, adds grids built from slices of the channel list to ll1,
 * ll2 and ll3, and then starts CompanyInfo. CompanyInfo fills the shared products list on a
 * background thread through getProducts, and afterwards adds the product grid to ll_product on the
 * UI thread. All sizes are written in pixels of a 640-wide design and scaled to the screen by
 * lengthConvert.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import photoview.utils.ToastUtils;

import tsou.activity.aicheezu.R;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;
import tsou.zxing.MipcaActivityCapture;

@SuppressLint("SimpleDateFormat")
public class OtherView extends BaseView {

    /**
     * Looked up in initView; typeAD loads and styles it, so initView has to run before typeAD.
     */
    private ADLayout adLayout;
    /**
     * Set from result.list in onDataAttached; ll1 and ll2 take indexes 0 to 11, and ll3 takes the
     * children of index 12.
     */
    private List<ChannelBean> channelBeans;
    /**
     * Holds result.msg and is passed later to the product adapter's setType.
     */
    private String type;

    private ImageView sao;
    private ImageView sea;
    private EditText sea_context;
    /**
     * Shared between threads: getProducts writes it from CompanyInfo's background thread, while
     * onPostExecute and the product adapters read it on the UI thread.
     */
    private List<ImageListBean> products = new ArrayList<ImageListBean>();

    public OtherView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.other_layout,null);
        adLayout = (ADLayout) mContainer.findViewById(R.id.ad_lay);
    }

    private void initData(){

    }

    public View typeAD() throws Exception {
        // The listener styles the banner only when the load reports SUCCESS; on any other status
        // the ADLayout keeps its default look.
        mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {

            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
                if (status == AsyncResult.ResultType.SUCCESS) {
                    if (TsouConfig.AD_COMPATIBLE) {
                        if (!TsouConfig.AD_HAS_TITLE) {
                            adLayout.hideTitle();
                        }
                        if (!TsouConfig.AD_HAS_POINTS) {
                            adLayout.hidePoint();
                        }
                        if (TsouConfig.AD_NAV_ABLE) {
                            adLayout.openNavigator();
                        }
                        // Casting this way requires the point layout's parent to be a FrameLayout.
                        // The gravity is written into that view's existing params object.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                                adLayout.getADPointLayout().getLayoutParams();
                        params.gravity = TsouConfig.AD_POINTS_POSITION;
                    }
                    if (TsouConfig.AD_AUTO_SCROLL) {
                        adLayout.openAutoScroll();
                    }
                }
            }
        });
        return adLayout;
    }
    /**
     * Shows cb entries s (inclusive) to e (exclusive) in one grid. There is no clamping, so
     * subList throws if e exceeds cb.size(). w and h are one cell's width and height in design
     * pixels, and GridAdapter receives height first.
     */
    private View getGridView(int numColumns,int
            s, int e, AsyncResult<? extends TsouBean> result, int w, int h, List cb) {
        View view=View.inflate(mContext,R.layout.multi_recommend_item0,null);
        MyGridView gridView=(MyGridView) view.findViewById(R.id.gv_normal);
        XImageView image = (XImageView) view.findViewById(R.id.image0);
        // An empty BitmapDrawable draws nothing, so a pressed grid cell shows no selector
        // highlight.
        gridView.setSelector(new BitmapDrawable(mContext.getResources()));
        gridView.setNumColumns(numColumns);
        image.setVisibility(View.INVISIBLE);
        gridView.setAdapter(new GridAdapter(getContext(), cb.subList(s, e),
                lengthConvert(h),lengthConvert(w)).setType(result.msg, ""));
        // Width is the summed column width in design pixels, e.g. 4 * 160 = 640 or 2 * 320 = 640,
        // the full design width.
        setParams(gridView, w * numColumns, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    // Scales a length from the 640px-wide design to the screen width.
    private int lengthConvert(int length) {
        // Multiplying before dividing keeps integer precision; for example, on a 1080-wide screen
        // 160 becomes 1080 * 160 / 640 = 270. The result is truncated, so 201 becomes 339.
        return StaticConstant.sWidth * length / 640;
    }

    private void setParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Non-positive values such as MATCH_PARENT (-1), WRAP_CONTENT (-2) or 0 are passed through
        // unscaled, because scaling would distort the special constants.
        params.width = width > 0 ? lengthConvert(width) : width;
        params.height = height > 0 ? lengthConvert(height) : height;
        view.setLayoutParams(params);
    }

    /**
     * Same rule as the single-view overload, applied to every view passed in. The varargs come
     * last, so the sizes are listed first.
     */
    private void setParams(int width, int height, View... view) {
        for (View v : view) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width > 0 ? lengthConvert(width) : width;
            params.height = height > 0 ? lengthConvert(height) : height;
            v.setLayoutParams(params);
        }
    }

    /**
     * The casts require the view's parent to be a LinearLayout, otherwise a ClassCastException is
     * thrown. Values are design pixels, in the order top, bottom, left, right.
     */
    private void setLLMargins(View view, int top, int bottom, int left,
                              int right) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    /**
     * Same as setLLMargins, but the view must sit in a RelativeLayout.
     */
    private void setRLMargins(View view, int top, int bottom, int left,
                              int right) {
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
        ((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
    }

    /**
     * Takes top, bottom, left, right to match the margin helpers, and reorders them into Android's
     * left, top, right, bottom.
     */
    private void setPadding(View view, int top, int bottom, int left, int right) {
        view.setPadding(lengthConvert(left), lengthConvert(top), lengthConvert(right), lengthConvert(bottom));
    }
    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result)
            throws Exception {
        // The unchecked cast assumes result.list holds ChannelBean items; a different element type
        // would only fail later, when an item is read.
        type = result.msg;
        channelBeans = (List<ChannelBean>) result.list;

        // The banner is set up before the lookups and listeners. initViews must run before
        // initEvent, because initEvent uses the fields that initViews assigns.
        typeAD();
                initViews();
                initEvent();
        LinearLayout ll1 = (LinearLayout) findViewById(tsou.lib.R.id.ll1);
        // ll1 shows channels 0 to 3 in four columns, each 160 by 201 design pixels.
        ll1.addView(getGridView(4, 0, 4, result, 160, 201, channelBeans));
        LinearLayout ll2 = (LinearLayout) findViewById(tsou.lib.R.id.ll2);
        // ll2 shows channels 4 to 11, eight items in two columns of 320, so four rows of 124
        // design pixels.
        ll2.addView(getGridView(2, 4, 12, result, 320, 124, channelBeans));

        XImageView title1=(XImageView)findViewById(R.id.title1);
        // 640 by 76 design pixels fills the full screen width, with the height scaled by the same
        // factor.
        setParams(title1, 640, 76);

        LinearLayout ll3 = (LinearLayout) findViewById(tsou.lib.R.id.ll3);
        setParams(ll3, 640, 191);
        // Shows the first five children of channel 12, so channelBeans needs at least 13 entries
        // and that channel needs at least five children. getGridView sets the grid width to 5 *
        // 208 = 1040 design pixels, while ll3 is set to 640 by 191.
        ll3.addView(getGridView(5, 0, 5, result, 208, 191, channelBeans.get(12).getSon()));
        // The product grid arrives later, after the page is already on screen. It is added only if
        // the fetch returns items.
        new CompanyInfo().execute();


    }

    public void initViews(){
        sao=(ImageView)findViewById(R.id.sao);
        sea=(ImageView)findViewById(R.id.sea);
        sea_context=(EditText)findViewById(R.id.sea_context);
    }

    public void initEvent(){
        sao.setOnClickListener(this);
        sea.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is read for every click but used only in the default branch. A null tag casts
        // without error.
        final ChannelBean bean = (ChannelBean) v.getTag();
        switch (v.getId()) {
            case R.id.sao:
                Intent intentsao=new Intent(mContext, MipcaActivityCapture.class);
                intentsao.putExtra("ExtraHasBack", true);
                startActivity(intentsao);
                break;
            case R.id.sea:
                Intent intentsea=new Intent(mContext, MainSearchActivity.class);
                intentsea.putExtra("ExtraHasBack", true);
                String msg=sea_context.getText().toString().trim();
                // Input that is empty after trimming shows a toast asking for search text, and no
                // activity is started.
                if("".equals(msg)){
                    ToastUtils.showToast(mContext, "请输入搜索内容");
                }else{
                    // These shared static search settings are set or cleared before the search
                    // screen opens, and the typed text travels in the sea_Msg extra.
                    TsouConfig.IS_MENU_SEARCH_ALL=true;
                    StaticConstant.searchType="";
                    StaticConstant.searchChid="";
                    intentsea.putExtra("sea_Msg", msg);
                    startActivity(intentsea);
                }
                break;

            default:
                new Skip(mContext).skipToListActivity(bean);
                break;
        }

    }


    /**
     * Blocking network call; it runs from CompanyInfo.doInBackground. A null, empty or "[]"
     * response leaves products as it was.
     */
    public void getProducts() {
        try {
            // Runs on the calling thread. CompanyInfo.doInBackground calls it, so the UI thread is
            // not blocked.
            String json = Protocol.getInstance(mContext).
                    getJsonData(ServersPort.getInstance().Pro_List("102267", 2));
            if (json != null && !json.equals("") && !json.equals("[]")) {
                Type listType = new TypeToken<ArrayList<ImageListBean>>() {
                }.getType();
                Gson gson = new Gson();
                // The list is cleared only after a non-empty response arrives, so a failed or
                // empty fetch keeps the old items. Only AppException is caught, so a Gson parse
                // error propagates to the caller.
                products.clear();
                products.addAll(gson.fromJson(json, listType));
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
    }
    /**
     * Clamps the end index to the list size; for example, e = 8 with five items gives subList(s,
     * 5). A start beyond the size still throws.
     */
    private View getCompanyGridView(int numColumns,int
            s, int e, int w, int h, List<? extends TsouBean> cb) {
        View view=View.inflate(mContext, R.layout.multi_recommend_item0, null);
        MyGridView gridView=(MyGridView) view.findViewById(R.id.gv_normal);
        XImageView image = (XImageView) view.findViewById(R.id.image0);
        gridView.setSelector(new BitmapDrawable(mContext.getResources()));
        gridView.setNumColumns(numColumns);
        image.setVisibility(View.INVISIBLE);
        int end=e>cb.size()?cb.size():e;
        gridView.setAdapter(new CompanyGridAdapter(getContext(), cb.subList(s, end),
                lengthConvert(h), lengthConvert(w)).setType(null, ""));
        return view;
    }

    /**
     * Shows channel logos as image cells. The constructor takes height before width, and both are
     * already scaled to screen pixels.
     */
    public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;
        private int  height, width;

        public GridAdapter(Context context, List<T> list, int height, int width) {
            super(context, list);
            inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            HolderView holder;
            if (convertView == null) {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                // The size is applied only when a cell is first inflated. Recycled cells keep it,
                // because every cell in one adapter shares the same size.
                params.height = height;
                params.width = width;
                holder.imageView.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            // The logo is set as the background image, whereas the other adapters call
            // setImageURL.
            holder.imageView.setBackgroundURL(((ChannelBean) getItem(position)).getLogo());
            // A new listener is made on each bind so that it captures this cell's current
            // position. A recycled view would otherwise open the wrong channel.
            OnClickListener onClickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    final ChannelBean bean = (ChannelBean) getItem(position);
                    new Skip(mContext).skipToListActivity(bean);
                }
            };
            convertView.setOnClickListener(onClickListener);
            return convertView;
        }
    }


    /**
     * Splits the product load: the network call runs in doInBackground, and the view changes run
     * in onPostExecute on the UI thread.
     */
    public class CompanyInfo extends AsyncTask<Void, Void, Void> {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params) {

            getProducts();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // An empty list, whether from a failed fetch or no products, leaves ll_product
            // untouched.
            if(products.size()>0) {

                View view = View.inflate(mContext, R.layout.multi_recommend_item0, null);
                MyGridView gridView = (MyGridView) view.findViewById(R.id.gv_normal);
                XImageView image = (XImageView) view.findViewById(R.id.image0);
                gridView.setSelector(new BitmapDrawable(mContext.getResources()));
                gridView.setNumColumns(2);
                image.setVisibility(View.INVISIBLE);
                // The ProductGridAdapter constructor takes width before height; both are 288
                // here, about 486 pixels on a 1080-wide screen.
                gridView.setAdapter(new ProductGridAdapter(getContext(), products,
                        lengthConvert(288), lengthConvert(288)).setType(type, ""));
                ((LinearLayout) findViewById(R.id.ll_product)).addView(view);
            }
        }
    }

    /**
     * Shows product cells with an image, title, price and sales count. Unlike the other adapters,
     * its constructor takes width before height.
     */
    public class ProductGridAdapter<T extends ImageListBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;
        private int  height, width;

        public ProductGridAdapter(Context context, List<T> list, int width, int height) {
            super(context, list);
            inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ProductHolderView holder;

            if (convertView == null) {
                holder = new ProductHolderView();
                convertView = View.inflate(mContext, R.layout.special_item, null);
                holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                holder.title = (TextView) convertView.findViewById(R.id.item_title);
                holder.price = (TextView) convertView.findViewById(R.id.item_pirce);
                holder.sales = (TextView) convertView.findViewById(R.id.item_count);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.llItem);
                convertView.setTag(holder);
            } else {
                holder = (ProductHolderView) convertView.getTag();
            }

            // Reads products directly; the adapter is built over products, so positions match.
            // Unlike the other adapters, the image size is reapplied on every bind.
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            // Reapplied on every bind, so recycled cells always have the adapter's size.
            params.height = height;
            params.width = width;
            holder.imageView.setLayoutParams(params);
            holder.imageView.setImageURL(products.get(position).getLogo());
            holder.title.setText(products.get(position).getTitle());
            // The price is shown with a yuan sign in front. The sales count is followed by a
            // phrase meaning "people bought".
            holder.price.setText("￥"+products.get(position).getPrice2());
            holder.sales.setText(products.get(position).getNumsale()+"人购买");
            final OnClickListener onClickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the product by the captured position. The clicked item is passed twice
                    // to the product content screen, with the PRODUCT type.
                    String iid=products.get(position).getIid();
                    new Skip(mContext).skipToProductContentActivity(iid, TypeConstant.PRODUCT, "0", "",
                            products.get(position), products.get(position));

                }
            };
            convertView.setOnClickListener(onClickListener);
            return convertView;
        }
    }
    /**
     * View holder for ProductGridAdapter cells, stored as the cell's tag so that recycled cells
     * skip the findViewById calls.
     */
    class ProductHolderView {

        public XImageView imageViewUp;
        public XImageView imageView;
        public TextView title;
        public TextView price;
        public TextView sales;
        public RelativeLayout rl;

    }
    /**
     * Shows ImageListBean logos as image cells built from the list passed in. Like GridAdapter, it
     * takes height before width.
     */
    public class CompanyGridAdapter<T extends ImageListBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;
        private int  height, width;

        public CompanyGridAdapter(Context context, List<T> list, int height, int width) {
            super(context, list);
            inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            HolderView holder;
            if (convertView == null) {
                holder = new HolderView();
                // It inflates multi_item0, while GridAdapter inflates multi_item.
                convertView = View.inflate(mContext, R.layout.multi_item0, null);
                holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.height = height;
                params.width = width;
                holder.imageView.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            holder.imageView.setImageURL(((ImageListBean) getItem(position)).getLogo());
            OnClickListener onClickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String iid=products.get(position).getIid();
                    new Skip(mContext).skipToProductContentActivity(iid, TypeConstant.PRODUCT, "0", "",
                            products.get(position), products.get(position));
                }
            };
            convertView.setOnClickListener(onClickListener);
            return convertView;
        }
    }
    /**
     * View holder shared by GridAdapter and CompanyGridAdapter; both assign only imageView.
     */
    class HolderView {

        public XImageView imageView;
        public LinearLayout bg_box;
        public TextView tvView1;
        public TextView tvView2;

    }
}
