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

    private static final int DELAY_MARK_COLOR = Color.parseColor("#B00020");

    public LoadEventDelayIconSvg(Context context, ImageView imageView) {
        super(context, null, null, imageView);
    }

    @Override
    protected Bitmap decorate(Bitmap bitmap) {
        return markAsDelayed(bitmap);
    }

    // The icon inside a red disc a sixth of its width wider on every side.
    public static Bitmap markAsDelayed(Bitmap icon) {
        int border = Math.max(2, icon.getWidth() / 6);
        Bitmap marked = Bitmap.createBitmap(icon.getWidth() + 2 * border, icon.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(DELAY_MARK_COLOR);
        canvas.drawCircle(marked.getWidth() / 2f, marked.getHeight() / 2f, Math.min(marked.getWidth(), marked.getHeight()) / 2f, paint);
        canvas.drawBitmap(icon, border, border, null);
        return marked;
    }
}
