package crc.uikit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

/*
TransparentWebView is a WebView that lets the screen behind it show through
 */
public class TransparentWebView extends WebView {

    public TransparentWebView(Context context) {
        this(context, null);
    }

    public TransparentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
