/*
 * An AsyncTask whose background step fetches and renders one icon URL, and whose main-thread step
 * hands the bitmap to a decorate hook before putting it on the view. The cache is checked before
 * any download and filled after one. Two loads with the same cache name therefore fetch the URL
 * once only if the first finishes before the second checks.
 */
package crc.oneapp.util.asyncTask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.caverock.androidsvg.SVGParseException;

import crc.oneapp.helpers.ImageHelper;
import crc.oneapp.util.Common;
import crc.oneapp.util.CrcLogger;
import crc.oneapp.util.ImageCache;

/**
 * Downloads an SVG icon, renders it and sets it on the ImageView. With a cache name the icon is
 * read from and kept in ImageCache under it; with a tint colour the icon is tinted.
 */
public class LoadIconSVGImageView extends AsyncTask<String, Void, Bitmap> {

    private static final String LOG_TAG = "LoadIconSVGImageView";

    private final Context mContext;
    private final String mCacheName;
    private final Integer mTintColor;
    private final ImageView mImageView;

    public LoadIconSVGImageView(Context context, String cacheName, Integer tintColor, ImageView imageView) {
        mContext = context;
        mCacheName = cacheName;
        mTintColor = tintColor;
        mImageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        if (mCacheName != null && ImageCache.getSharedInstance().getImage(mCacheName) != null) {
            return ImageCache.getSharedInstance().getImage(mCacheName);
        }
        try {
            // Only the first URL passed to execute is used; the rest are ignored.
            Bitmap bitmap = ImageHelper.imageFromUrl(urls[0]);
            if (mCacheName != null) {
                ImageCache.getSharedInstance().putImage(mCacheName, bitmap);
            }
            return bitmap;
        } catch (SVGParseException | RuntimeException e) {
            CrcLogger.LOG_WARNING(LOG_TAG, "Unable to load icon " + urls[0] + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Drops the result if the activity finished or was destroyed while loading; a context that
        // is not an activity is never checked.
        if (bitmap == null || (mContext instanceof Activity && Common.isContextDestroyed((Activity) mContext))) {
            return;
        }
        // Subclasses may return a different bitmap here, such as one with a coloured mark around
        // it.
        mImageView.setImageBitmap(decorate(bitmap));
        if (mTintColor != null) {
            // Tinting applies to the whole image, including anything decorate added.
            mImageView.setColorFilter(mTintColor);
        }
    }

    protected Bitmap decorate(Bitmap bitmap) {
        return bitmap;
    }
}
