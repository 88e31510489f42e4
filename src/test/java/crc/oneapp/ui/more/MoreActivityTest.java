/*
 * Starts MoreActivity under Robolectric and checks that its content view matches the generated
 * ActivityMoreBinding. Binding the laid-out root must give the same view objects that findViewById
 * finds, and the binding's toolbar must serve as the support action bar. The second test removes
 * one required view from a separately inflated tree and expects bind() to refuse it with a
 * NullPointerException that names that ID.
 */
package crc.oneapp.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import crc.oneapp.R;
import crc.oneapp.databinding.ActivityMoreBinding;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void showsTheBoundLayoutWithItsToolbarAsActionBar() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The activity's layout root is the first child of android.R.id.content, so binding it
        // gives references to compare with findViewById. assertSame checks that they are the same
        // objects, not just views with matching IDs.
        ActivityMoreBinding binding = ActivityMoreBinding.bind(content.getChildAt(0));

        assertTrue(binding.getRoot() instanceof CoordinatorLayout);
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        assertSame(toolbar, binding.toolbar);
        assertSame(toolbar.getParent(), binding.toolbarLayout);
        // The title is set through the support action bar and read back from the toolbar, which
        // shows that the toolbar was installed as the action bar.
        activity.getSupportActionBar().setTitle("More");
        assertEquals("More", toolbar.getTitle().toString());
        assertSame(activity.findViewById(R.id.version_number_textView), binding.versionNumberTextView);
        assertSame(activity.findViewById(R.id.screenOnSwitch), binding.screenOnSwitch);
        assertSame(binding.callDOTLayout, binding.callDOTTextView.getParent());
    }

    @Test
    public void bindNamesTheMissingView() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // A second inflation gives a tree that is not attached to the activity, so removing the
        // divider leaves the activity's own layout as it was.
        View root = ActivityMoreBinding.inflate(LayoutInflater.from(activity)).getRoot();
        View divider = root.findViewById(R.id.themeView6);
        ((ViewGroup) divider.getParent()).removeView(divider);

        try {
            ActivityMoreBinding.bind(root);
            fail("bind() accepted a tree without themeView6");
        } catch (NullPointerException expected) {
            assertEquals("Missing required view with ID: crc.oneapp:id/themeView6",
                    expected.getMessage());
        }
    }
}
