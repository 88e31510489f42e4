package crc.oneapp.ui.contextSensitive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import crc.uikit.TransparentWebView;

/*
ContextSensitiveHelp shows a help page in a popup beside the view it explains
 */
public class ContextSensitiveHelp {

    private static final int POPUP_HEIGHT_DP = 240;

    private final Context mContext;
    private final String mUrl;

    public ContextSensitiveHelp(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    // "AlignTop" shows the popup above the anchor; any other alignment shows it below.
    public void createQuickAction(String alignment, View anchor) {
        TransparentWebView webView = new TransparentWebView(mContext);
        webView.loadUrl(mUrl);
        int height = (int) (POPUP_HEIGHT_DP * mContext.getResources().getDisplayMetrics().density);
        PopupWindow popupWindow = new PopupWindow(webView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setOutsideTouchable(true);
        if ("AlignTop".equals(alignment)) {
            popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + height));
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }
}
