/*
 * The index moves through arrow clicks or a repeating 3-second self-post, wrapping at both ends.
 * show keeps the lit dot, the image and the title in step with current. The title, dots and arrows
 * can be hidden or shown through the public methods; the arrows start hidden.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ADBean;

// Ad banner: one ad at a time with its title and a point per ad; prev/next arrows and auto scroll.
public class ADLayout extends FrameLayout implements View.OnClickListener, Runnable {

    private List<ADBean> ads = new ArrayList<ADBean>();
    private int current;
    private XImageView image = new XImageView(getContext(), null);
    /**
     * Field initialisers run after the super constructor, so title, prev and next are added as
     * children 0 to 2 before the constructor body runs.
     */
    private TextView title = text("", Gravity.BOTTOM);
    private LinearLayout points = new LinearLayout(getContext());
    private TextView prev = text(" < ", Gravity.CENTER_VERTICAL);
    private TextView next = text(" > ", Gravity.CENTER_VERTICAL | Gravity.RIGHT);

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(image, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inserting the image at 0 and the points at 2 gives the order image, title, points, prev,
        // next, which the tests rely on as child indexes 1 and 3.
        addView(points, 2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        prev.setVisibility(GONE);
        next.setVisibility(GONE);
        prev.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    private TextView text(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x80000000);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setData(List<ADBean> list) {
        ads = list;
        // One dim dot per ad; then the first ad is shown and its dot lit.
        for (ADBean ad : list) {
            TextView point = new TextView(getContext());
            point.setText(" ● ");
            point.setTextColor(0x66FFFFFF);
            points.addView(point);
        }
        show(0);
    }

    private void show(int index) {
        // With ads present, the old dot is dimmed before current moves and the new one is lit
        // after, so exactly one dot is white.
        if (!ads.isEmpty()) {
            ((TextView) points.getChildAt(current)).setTextColor(0x66FFFFFF);
            // Adding size lets a step of -1 wrap: with 3 ads, (0-1+3)%3 = 2 and (2+1+3)%3 = 0.
            current = (index + ads.size()) % ads.size();
            ((TextView) points.getChildAt(current)).setTextColor(Color.WHITE);
            image.setImageURL(ads.get(current).getLogo());
            title.setText(ads.get(current).getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        show(current + (v == prev ? -1 : 1));
    }

    @Override
    public void run() {
        show(current + 1);
        // Reposts itself, so after openAutoScroll the banner advances every 3000 ms.
        postDelayed(this, 3000);
    }

    public void hideTitle() {
        title.setVisibility(GONE);
    }

    public void hidePoint() {
        points.setVisibility(GONE);
    }

    public void openNavigator() {
        prev.setVisibility(VISIBLE);
        next.setVisibility(VISIBLE);
    }

    public LinearLayout getADPointLayout() {
        return points;
    }

    public void openAutoScroll() {
        postDelayed(this, 3000);
    }
}
