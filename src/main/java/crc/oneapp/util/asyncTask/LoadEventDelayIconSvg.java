package crc.oneapp.util.asyncTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/*
LoadEventDelayIconSvg loads an event's icon and marks it as delayed
 */
public class LoadEventDelayIconSvg extends LoadIconSVGImageView {

    public static final int DELAY_MARK_COLOR = Color.parseColor("#B00020");

    public LoadEventDelayIconSvg(Context context, ImageView imageView) {
        super(context, null, null, imageView);
    }

    @Override
    protected Bitmap decorate(Bitmap bitmap) {
        return markAsDelayed(bitmap);
    }

    // A copy of the icon with a red dot in its top right quarter.
    public static Bitmap markAsDelayed(Bitmap icon) {
        Bitmap marked = icon.copy(Bitmap.Config.ARGB_8888, true);
        float radius = marked.getWidth() / 4f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(DELAY_MARK_COLOR);
        new Canvas(marked).drawCircle(marked.getWidth() - radius, radius, radius, paint);
        return marked;
    }
}
