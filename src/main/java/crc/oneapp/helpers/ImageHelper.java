/*
 * Static image utilities, including a Picasso transformation that resizes images to the screen
 * width and lookups from an event type string to a hex color. They also download SVG icons and
 * draw them as bitmaps, create timestamped temporary JPEG files, rotate bitmaps using EXIF data,
 * decode files at reduced size, and copy bytes between streams. The methods share no state and can
 * be called in any order. The context passed to the constructor is stored, but no static method
 * reads it.
 */
package crc.oneapp.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.squareup.picasso.Transformation;

import crc.apikit.NetworkingHelper;
import crc.oneapp.util.Common;
import crc.oneapp.util.CrcLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
    ImageHelper is a helper class for the project that will be being used to perform basic functions for images.
 */

public class ImageHelper {

    private static String LOG_TAG = "ImageHelper";

    private Context context;
    /*
        Constructor, Initializes the context
     */
    public ImageHelper(Context context){ this.context = context; }

    // Scales the image to the device's screen width, keeping its aspect ratio
    public static Transformation scaleImageBitmapPicasso() {

        // Picasso calls transform for each image loaded through this transformation.
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Height keeps the source's aspect ratio: an 800x600 source on a 1080-pixel-wide
                // screen gives 1080 * 0.75 = 810.
                int desiredWidth = Common.getScreenSizeOfDevice().get("width");
                int desiredHeight = (int) (desiredWidth * ((double) source.getHeight() / (double) source.getWidth()));
                Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                // Picasso expects the source to be recycled when a different bitmap is returned.
                // If createScaledBitmap hands back the source itself, that bitmap must stay alive.
                if (result != source)source.recycle();
                return result;
            }

            @Override
            public String key() {
                // Picasso uses this key to tell transformed cache entries apart; it is a fixed
                // string and does not include the width.
                return "transformation " + " desireWidth";
            }
        };
    }

    /**
     * Tests substrings in order and returns the first match, so the order settles overlaps.
     * "lane_closure" is tested before "closure", so a type "lane_closure" gets #ff9900 rather than
     * #dc3545. No match returns null, and a null type throws NullPointerException.
     */
    public static String mockColor(String type) {
        String hexColor = null;
        if(type.contains("crash")) {hexColor = "#C500FF"; }
        else if(type.contains("info")) {hexColor = "#0054a5";}
        else if(type.contains("lane_closure")) {hexColor = "#ff9900";}
        else if(type.contains("closure")) {hexColor = "#dc3545";}
        else if(type.contains("restriction")) {hexColor = "#dc3545";}
        else if(type.contains("roadwork")) {hexColor = "#f47422";}
        else if(type.contains("warning")) {hexColor = "#ff9900";}
        else if(type.contains("weather")) {hexColor = "#755b97";}
        else if(type.contains("waze_closure")) {hexColor = "#dc3545";}
        else if(type.contains("flooding")) {hexColor = "#0033ff";}
        else if(type.contains("roundabout")) {hexColor = "#0054a5";}
        else if(type.contains("future")) {hexColor = "#0D61AA";}
        return hexColor;
    }

    /**
     * Same first-match rule. "waze" is tested first, so any type containing it, such as
     * "waze_crash", gets #009CC3 whatever else it contains.
     */
    private static String idColor(String type){
        String hexColor = null;
        if(type.contains("waze")) {hexColor = "#009CC3";}
        else if(type.contains("crash")) {hexColor = "#FF00FF";}
        else if(type.contains("info")) {hexColor = "#0054A5"; }
        else if(type.contains("lane_closure")) {hexColor = "#FF9900"; }
        else if(type.contains("closure")) {hexColor = "#DC3545"; }
        else if(type.contains("restriction")) {hexColor = "#DC3545"; }
        else if(type.contains("roadwork")) {hexColor = "#F47422"; }
        else if(type.contains("warning")) {hexColor = "#F47422"; }
        else if(type.contains("weather")) {hexColor = "#755B97"; }
        else if(type.contains("flooding")) {hexColor = "#0033FF"; }
        else if(type.contains("springbreakup")) {hexColor = "#DC3545"; }
        else if(type.contains("traffic")) {hexColor = "#ff9900"; }
        else if(type.contains("future")) {hexColor = "#0D61AA"; }
        return hexColor;
    }

    /**
     * Same first-match rule and null result as mockColor, with upper-case hex values.
     */
    private static String mnColor(String type){
        String hexColor = null;
        if(type.contains("crash")) {hexColor = "#C500FF"; }
        else if(type.contains("info")) {hexColor = "#0054A5";}
        else if(type.contains("lane_closure")) {hexColor = "#FF9900";}
        else if(type.contains("closure")) {hexColor = "#DC3545";}
        else if(type.contains("restriction")) {hexColor = "#DC3545";}
        else if(type.contains("roadwork")) {hexColor = "#F47422";}
        else if(type.contains("warning")) {hexColor = "#FF9900";}
        else if(type.contains("weather")) {hexColor = "#755B97";}
        else if(type.contains("waze_closure")) {hexColor = "#DC3545";}
        else if(type.contains("flooding")) {hexColor = "#0033FF";}
        else if(type.contains("roundabout")) {hexColor = "#0054A5";}
        else if(type.contains("future")) {hexColor = "#0D61AA";}
        return hexColor;
    }

    /**
     * Same first-match rule. "waze" and then "axle" win over every later word, and crash and
     * roadwork share one color here.
     */
    private static String iaColor(String type){
        String hexColor = null;
        if(type.contains("waze")) {hexColor = "#009cc3";}
        else if(type.contains("axle")) {hexColor = "#dc3545"; }
        else if(type.contains("crash")) {hexColor = "#ff6600";}
        else if(type.contains("info")) {hexColor = "#0054a5"; }
        else if(type.contains("lane_closure")) {hexColor = "#ffee00"; }
        else if(type.contains("closure")) {hexColor = "#dc3545"; }
        else if(type.contains("restriction")) {hexColor = "#dc3545"; }
        else if(type.contains("roadwork")) {hexColor = "#ff6600"; }
        else if(type.contains("warning")) {hexColor = "#ffee00"; }
        else if(type.contains("weather")) {hexColor = "#755b97"; }
        else if(type.contains("flooding")) {hexColor = "#0033ff"; }
        else if(type.contains("future")) {hexColor = "#0D61AA"; }
        return hexColor;
    }

    /*
        imageFromURL, converts icon URL strings to a Bitmap, or null when the icon can't be loaded
     */
    public static Bitmap imageFromUrl(String iconUrl) throws SVGParseException {
        // The bytes come back directly, so this call waits for the download to finish.
        byte[] imageBytes = NetworkingHelper.byteGETRequest(iconUrl);

        if(imageBytes == null){
            CrcLogger.LOG_WARNING(LOG_TAG, "Unable to load icon image over the network");
            return null;
        }
        // The bytes are read as UTF-8 SVG text; malformed markup raises SVGParseException to the
        // caller.
        SVG svg = SVG.getFromString(new String(imageBytes, StandardCharsets.UTF_8));
        // AndroidSVG reports -1 for a side the document gives no usable size for, and 500 is used
        // for that side instead.
        float imgLength = 500;
        float imgHeight = 500;
        if (svg.getDocumentWidth() != -1){
            imgLength = svg.getDocumentWidth();
        }
        if (svg.getDocumentHeight() != -1){
            imgHeight = svg.getDocumentHeight();
        }

        // Sizes are rounded up, so a 24.5 by 24 document gives a 25 by 24 bitmap. ARGB_8888 keeps
        // the alpha channel, so the cleared background stays transparent.
        Bitmap bitmap = Bitmap.createBitmap(
                (int) Math.ceil(imgLength),
                (int) Math.ceil(imgHeight),
                Bitmap.Config.ARGB_8888
        );
        Canvas bmCanvas = new Canvas(bitmap);
        bmCanvas.drawColor(Color.TRANSPARENT);
        svg.renderToCanvas(bmCanvas);
        return bitmap;
    }

    /**
     * Creates an empty file named JPEG_<yyyyMMdd_HHmmss>_<random digits>.jpg in the app's external
     * Pictures directory. It returns a one-entry map from the file's absolute path to the File. If
     * getExternalFilesDir returns null, createTempFile falls back to the system temporary
     * directory.
     */
    public static Map<String, File> createImageFile (Context context) throws IOException {
        Map<String, File> fileHashMap = new HashMap();
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        fileHashMap.put(image.getAbsolutePath(), image);
        return fileHashMap;
    }

    /**
     * Turns a bitmap upright using the EXIF orientation stored at path; for example,
     * ORIENTATION_ROTATE_90 rotates it by 90 degrees through Common.rotateImage. Any other value,
     * including undefined and the mirrored orientations, returns the source object unchanged.
     */
    public static Bitmap rotatedImageIfNecessary(Bitmap source, String path) throws IOException {
        ExifInterface ei = new ExifInterface(path);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Bitmap rotatedBitmap = null;
        switch(orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                rotatedBitmap = Common.rotateImage(source, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rotatedBitmap = Common.rotateImage(source, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                rotatedBitmap = Common.rotateImage(source, 270);
                break;

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                rotatedBitmap = source;
        }

        return rotatedBitmap;
    }

    /**
     * Decodes in two passes: bounds first, then a downsampled image. Returns null if the file is
     * missing or can't be read.
     */
    public static Bitmap decodeFile(File file){
        try {
            // Decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            try (FileInputStream stream1 = new FileInputStream(file)) {
                BitmapFactory.decodeStream(stream1,null,options);
            }

            // Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 200;
            int width_tmp = options.outWidth;
            int height_tmp = options.outHeight;
            // The scale doubles while both halved sides stay at least 200. Example: 1600x1200 goes
            // from 1 to 2 (800x600), then from 2 to 4 (400x300), then stops because 1200/4/2 = 150
            // < 200, so the decode gives about 400x300. A file that is not an image leaves both
            // sizes at -1, the scale stays 1, and the second decode returns null.
            int scale = 1;
            while (true) {
                if (width_tmp / scale / 2 < REQUIRED_SIZE ||
                        height_tmp / scale / 2 < REQUIRED_SIZE) {
                    break;
                }
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            try (FileInputStream stream2 = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(stream2, null, options2);
            }
        }
        catch (IOException e) {
            return null;
        }
    }


    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed here,
     * so the caller owns both.
     */
    public static void copyStream(InputStream source, OutputStream target) throws IOException {
        byte[] buf = new byte[1024];
        int length;
        while ((length = source.read(buf)) != -1) {
            target.write(buf, 0, length);
        }
    }

}
