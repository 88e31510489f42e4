/*
 * Checks ImageHelper's static image utilities under Robolectric: screen-width scaling, a
 * type-to-colour lookup, SVG icons fetched from a local TestServer, new image files, EXIF-driven
 * rotation, downsampled decoding and stream copying. Tests that need a real JPEG on disk get one
 * from the jpeg helper, which writes it into the app cache directory and can stamp an EXIF
 * orientation tag. ImageHelper then reads that tag or size back from the file path, so each test
 * builds its own files and shares no state with the others.
 */
package crc.oneapp.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import crc.oneapp.R;
import crc.oneapp.TestServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageHelperTest {

    /**
     * The Robolectric application, used here for its cache directory, external files directory and
     * string resources.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Writes a black RGB JPEG of the given size into the cache directory. A non-null orientation
     * is written as the raw EXIF orientation string and saved back to the file; null leaves the
     * tag out entirely.
     */
    private File jpeg(int width, int height, String orientation) throws Exception {
        File file = File.createTempFile("image", ".jpg", mContext.getCacheDir());
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }

    @Test
    public void picassoTransformationScalesToTheScreenWidth() {
        // A 400x300 bitmap must come out exactly as wide as the screen with its 4:3 ratio kept,
        // using integer maths: a 320-pixel-wide screen gives 320x240.
        Bitmap scaled = ImageHelper.scaleImageBitmapPicasso().transform(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        assertEquals(width, scaled.getWidth());
        assertEquals(width * 3 / 4, scaled.getHeight());
    }

    @Test
    public void mockColorTakesTheFirstMatchingType() {
        assertEquals("#ff9900", ImageHelper.mockColor("lane_closure"));
        assertEquals("#dc3545", ImageHelper.mockColor("waze_closure"));
        assertEquals("#C500FF", ImageHelper.mockColor("crash_info"));
        // A type that matches none of the known kinds gives null rather than a fallback colour.
        assertNull(ImageHelper.mockColor("parade"));
    }

    @Test
    public void svgFromTheIconServerIsRenderedAtItsOwnSizeOr500AndAMissingOneGivesNull() throws Exception {
        // The sized icon declares width 120.4 and the test expects 121, so a fractional size is
        // rounded up. The unsized one has only a viewBox and must fall back to 500x500. The 404
        // must give null.
        TestServer server = new TestServer()
                .on("GET /icons/sized.svg", 200, "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120.4\" height=\"60\"/>")
                .on("GET /icons/unsized.svg", 200, "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 10 10\"/>")
                .on("GET /icons/missing.svg", 404, "");
        try {
            // The routes above are registered under /icons, so this resource has to point at the
            // test server for the requests to land there.
            String base = mContext.getString(R.string.tg_event_icon_api_base);
            Bitmap sized = ImageHelper.imageFromUrl(base + "/sized.svg");
            assertEquals(121, sized.getWidth());
            assertEquals(60, sized.getHeight());
            Bitmap unsized = ImageHelper.imageFromUrl(base + "/unsized.svg");
            assertEquals(500, unsized.getWidth());
            assertEquals(500, unsized.getHeight());
            assertNull(ImageHelper.imageFromUrl(base + "/missing.svg"));
        } finally {
            // Stopping in finally releases the server even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void createImageFileMakesOneEmptyJpegKeyedByItsPath() throws Exception {
        // Expects a single-entry map whose key is the file's absolute path. The file already
        // exists, is empty, ends in .jpg and sits in the app's external Pictures directory.
        Map<String, File> files = ImageHelper.createImageFile(mContext);
        assertEquals(1, files.size());
        File file = files.values().iterator().next();
        assertEquals(file.getAbsolutePath(), files.keySet().iterator().next());
        assertTrue(file.exists() && file.length() == 0 && file.getName().endsWith(".jpg"));
        assertEquals(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
    }

    @Test
    public void exifOrientationTurnsTheBitmap() throws Exception {
        // Only the EXIF tag of the small file matters; the bitmap that gets turned is this 40x20
        // source. Orientations 6 and 8 are quarter turns and swap its sides, 3 is a half turn that
        // keeps the width, and 2 (a mirror) or no tag must return the very same instance.
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (String orientation : new String[]{"6", "8"}) {
            Bitmap turned = ImageHelper.rotatedImageIfNecessary(source, jpeg(4, 2, orientation).getAbsolutePath());
            assertEquals(20, turned.getWidth());
            assertEquals(40, turned.getHeight());
        }
        Bitmap upsideDown = ImageHelper.rotatedImageIfNecessary(source, jpeg(4, 2, "3").getAbsolutePath());
        assertEquals(40, upsideDown.getWidth());
        assertSame(source, ImageHelper.rotatedImageIfNecessary(source, jpeg(4, 2, "2").getAbsolutePath()));
        assertSame(source, ImageHelper.rotatedImageIfNecessary(source, jpeg(4, 2, null).getAbsolutePath()));
    }

    @Test
    public void decodeFileKeepsBothSidesAt200OrMore() throws Exception {
        // 1600x1200 halves to 800x600 and then 400x300. One more halving would give 200x150,
        // pushing the height under 200, so it stops at 400x300. A 399-wide image would drop to
        // 199, so it stays at full size. A file that does not exist decodes to null.
        Bitmap decoded = ImageHelper.decodeFile(jpeg(1600, 1200, null));
        assertEquals(400, decoded.getWidth());
        assertEquals(300, decoded.getHeight());
        assertEquals(399, ImageHelper.decodeFile(jpeg(399, 1600, null)).getWidth());
        assertNull(ImageHelper.decodeFile(new File(mContext.getCacheDir(), "missing.jpg")));
    }

    @Test
    public void copyStreamCopiesEverything() throws Exception {
        // The (byte) cast wraps the values round, so any dropped, repeated or reordered chunk in
        // the 3000-byte copy breaks the comparison.
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        ImageHelper.copyStream(new ByteArrayInputStream(data), target);
        assertArrayEquals(data, target.toByteArray());
    }
}
