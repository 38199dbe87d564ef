/*
 * ImageView that downloads a bitmap from a URL off the main thread and sets it as the image or the
 * background once decoded.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class XImageView extends ImageView {

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        load(url, false);
    }

    public void setBackgroundURL(String url) {
        load(url, true);
    }

    private void load(final String url, final boolean background) {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed fetch gives null here, and a body BitmapFactory cannot decode also
                    // gives null; either way onPostExecute leaves the view as it was.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread, where touching the view is allowed.
                if (background && bitmap != null) {
                    setBackground(new BitmapDrawable(getResources(), bitmap));
                } else if (bitmap != null) {
                    setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
