/*
 * Static helpers used across screens: checking that an activity can still take UI work, rendering
 * vector drawables to map marker bitmaps, a one-button message dialog, the display size, bitmap
 * rotation, and two process-wide values. The Retrofit API service is built on the first request
 * and reused for every later one. The current user is whatever the last registration response set,
 * and is null until then.
 */
package crc.oneapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import crc.oneapp.R;
import crc.oneapp.network.ApiService;

import java.util.HashMap;
import java.util.Map;

import publicAccounts.model.register.AccountRegisterRequestResponse;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
Common holds small helpers shared by the app's screens
 */
public class Common {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Built once by getApiServiceInstance and shared by every caller; the context of the first
     * call alone decides the base URL and callback executor.
     */
    private static ApiService mApiService;
    /**
     * Null until updateWithRegisterUserInstance runs; after that it holds the account from the
     * most recent registration only.
     */
    private static AccountRegisterRequestResponse.UserAccount mCurrentUser;

    public static boolean isContextDestroyed(Activity activity) {
        // A null activity counts as gone, so callers can pass a possibly missing reference and
        // skip UI work whenever this is true.
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    public static BitmapDescriptor convertBitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        // A drawable's bounds start empty, so without this it would paint nothing; the bitmap
        // takes the drawable's intrinsic pixel size, so a 24 dp vector at density 2 gives a 48 by
        // 48 bitmap.
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        vectorDrawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static void showDialogFailed(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static Map<String, Integer> getScreenSizeOfDevice() {
        // System resources give the whole display's pixel size without needing any activity;
        // callers read it under the keys "width" and "height".
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Map<String, Integer> screenSize = new HashMap<>();
        screenSize.put("width", displayMetrics.widthPixels);
        screenSize.put("height", displayMetrics.heightPixels);
        return screenSize;
    }

    public static Bitmap rotateImage(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix makes createBitmap return a new bitmap sized to the rotated image, so 90
        // degrees on a 100 by 40 image gives 40 by 100; the true flag turns on filtering for
        // smoother edges.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static synchronized ApiService getApiServiceInstance(Context context) {
        // The method is synchronized, so two threads asking at once still get one shared instance.
        if (mApiService == null) {
            mApiService = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.api_base_url) + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(ContextCompat.getMainExecutor(context))
                    .build()
                    .create(ApiService.class);
        }
        return mApiService;
    }

    // The newly registered user becomes the app's current user.
    public static void updateWithRegisterUserInstance(AccountRegisterRequestResponse registerRequestResponse, Context context) {
        mCurrentUser = registerRequestResponse.getUserAccount();
    }

    public static AccountRegisterRequestResponse.UserAccount getCurrentUser() {
        return mCurrentUser;
    }
}
