/*
 * Holds typed references to the views of the activity_more layout and builds them from an inflated
 * view tree. Both inflate methods inflate R.layout.activity_more, optionally add the result to a
 * parent, and pass the root to bind. bind looks up each required child by id in a fixed order and
 * passes them all to the private constructor, which stores them in public final fields. If any
 * lookup returns null, bind stops at that id and throws a NullPointerException naming it, so a
 * binding is returned only when every field is set. getRoot returns the CoordinatorLayout the tree
 * was bound from.
 */
package crc.oneapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import crc.oneapp.R;

/**
 * Implements ViewBinding so callers reach the top view through getRoot. Instances come only from
 * the static bind, called directly or through inflate, because the constructor is private.
 */
public final class ActivityMoreBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout there. It stays private and is exposed only
   * through getRoot, unlike the public child fields below.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Fields are declared in name order, and the constructor parameters and the lookups in bind
   * follow the same order. Each field holds the view found under the id of the same name, except
   * where noted below. Renaming an id in the layout therefore means renaming the field, the
   * parameter, the assignment and the lookup together.
   */
  @NonNull
  public final ImageView callDOTImageView;

  @NonNull
  public final ImageView callDOTImageView1;

  @NonNull
  public final ConstraintLayout callDOTLayout;

  @NonNull
  public final TextView callDOTTextView;

  @NonNull
  public final View callDOTView;

  /**
   * The constructionMap views are a ConstraintLayout, two ImageViews, a TextView and a plain View,
   * like the other prefixed groups. constructionMapIVView is declared as a plain View, so only
   * View methods are available on it without a cast.
   */
  @NonNull
  public final ImageView constructionMapIV;

  @NonNull
  public final ImageView constructionMapIV1;

  @NonNull
  public final View constructionMapIVView;

  @NonNull
  public final ConstraintLayout constructionMapLayout;

  @NonNull
  public final TextView constructionMapTV;

  /**
   * A container with no prefixed siblings of its own. It is still required: bind throws if the id
   * is absent.
   */
  @NonNull
  public final ConstraintLayout contactLayout;

  /**
   * The help views follow the pattern image, numbered image, layout, text and plain View. The
   * numbered names such as helpImageView61 are separate ids from helpImageView and are looked up
   * separately.
   */
  @NonNull
  public final ImageView helpImageView;

  @NonNull
  public final ImageView helpImageView61;

  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final TextView helpTextView;

  @NonNull
  public final View helpView6;

  /**
   * The imageView fields are sorted as strings, not as numbers. That is why imageView12 sits
   * between imageView1 and imageView2, and why each base name is followed by its suffixed partner.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView31;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView41;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView61;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView71;

  /**
   * The nationalWeatherServices views are looked up under their own ids. Each one is as mandatory
   * as every other view here.
   */
  @NonNull
  public final ImageView nationalWeatherServicesIV;

  @NonNull
  public final ImageView nationalWeatherServicesIV1;

  @NonNull
  public final ConstraintLayout nationalWeatherServicesLayout;

  @NonNull
  public final TextView nationalWeatherServicesTV;

  @NonNull
  public final View nationalWeatherServicesView;

  /**
   * The notification views mirror the help group's shape, with a 61-suffixed image and a
   * 6-suffixed plain View.
   */
  @NonNull
  public final ImageView notificationImageView;

  @NonNull
  public final ImageView notificationImageView61;

  @NonNull
  public final ConstraintLayout notificationLayout;

  @NonNull
  public final TextView notificationTextView;

  @NonNull
  public final View notificationView6;

  /**
   * A container with no prefixed siblings. Nothing in this class attaches behaviour to it; holding
   * the reference is all that happens here.
   */
  @NonNull
  public final ConstraintLayout rateLayout;

  /**
   * The reportConcern views use the IV and TV abbreviations in their ids, and the field names keep
   * them unchanged.
   */
  @NonNull
  public final ImageView reportConcernIV;

  @NonNull
  public final ImageView reportConcernIV1;

  @NonNull
  public final ConstraintLayout reportConcernLayout;

  @NonNull
  public final TextView reportConcernTV;

  @NonNull
  public final View reportConcernView;

  /**
   * The screenOn views are the only group that includes an interactive control, the switch below,
   * alongside the usual image, layout, text and View members.
   */
  @NonNull
  public final ImageView screenOnImageView;

  @NonNull
  public final ImageView screenOnImageView61;

  @NonNull
  public final ConstraintLayout screenOnLayout;

  /**
   * The one SwitchMaterial in the binding. Code that reads or sets its checked state reaches it
   * through this field after bind has succeeded.
   */
  @NonNull
  public final SwitchMaterial screenOnSwitch;

  @NonNull
  public final TextView screenOnTextView;

  @NonNull
  public final View screenOnView6;

  /**
   * Another required container. Like every field, it is final and set once at construction.
   */
  @NonNull
  public final ConstraintLayout settingsLayout;

  /**
   * Seven TextView fields are listed in string order: textView1, textView21, textView3, textView4,
   * textView51, textView6 and textView7. Each is bound from the id with the identical name.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * The theme views follow the same image, numbered image, layout, text and View shape as the help
   * and notification groups.
   */
  @NonNull
  public final ImageView themeImageView;

  @NonNull
  public final ImageView themeImageView61;

  @NonNull
  public final ConstraintLayout themeLayout;

  @NonNull
  public final TextView themeTextView;

  @NonNull
  public final View themeView6;

  /**
   * The tollingInformation views use the IV and TV suffixes, the same as reportConcern and
   * nationalWeatherServices.
   */
  @NonNull
  public final ImageView tollingInformationIV;

  @NonNull
  public final ImageView tollingInformationIV1;

  @NonNull
  public final ConstraintLayout tollingInformationLayout;

  @NonNull
  public final TextView tollingInformationTV;

  @NonNull
  public final View tollingInformationView;

  /**
   * A MaterialToolbar. Because the field has that type, Material toolbar methods can be called on
   * it without a cast.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Bound from the id toolbar_layout, not toolbarLayout. Search the layout for the underscore form
   * when changing it.
   */
  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * A required container with no prefixed siblings.
   */
  @NonNull
  public final ConstraintLayout tourLayout;

  /**
   * The truckPark views are a layout, two images, text and a plain View, in that group's name
   * order.
   */
  @NonNull
  public final ImageView truckParkImageView;

  @NonNull
  public final ImageView truckParkImageView1;

  @NonNull
  public final ConstraintLayout truckParkLayout;

  @NonNull
  public final TextView truckParkTextView;

  @NonNull
  public final View truckParkView;

  /**
   * A required TextView. This class only stores the reference and sets no text itself.
   */
  @NonNull
  public final TextView usernameText;

  /**
   * Bound from the id version_number_textView, whose spelling differs from the field name.
   */
  @NonNull
  public final TextView versionNumberTextView;

  /**
   * Seven plain View fields, view1 to view7. Declared as View, they expose only View methods.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  /**
   * The last three containers. Because they come last in name order, they are also the last three
   * lookups in bind.
   */
  @NonNull
  public final ConstraintLayout yourAccountLayout;

  @NonNull
  public final ConstraintLayout yourCallLayout;

  @NonNull
  public final ConstraintLayout yourListLayout;

  /**
   * Takes every view positionally in field order. Many parameters share a type, so arguments
   * swapped in the call inside bind would still compile but store the wrong view. The argument
   * list there must be kept in step with this one.
   */
  private ActivityMoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView callDOTImageView, @NonNull ImageView callDOTImageView1,
      @NonNull ConstraintLayout callDOTLayout, @NonNull TextView callDOTTextView,
      @NonNull View callDOTView, @NonNull ImageView constructionMapIV,
      @NonNull ImageView constructionMapIV1, @NonNull View constructionMapIVView,
      @NonNull ConstraintLayout constructionMapLayout, @NonNull TextView constructionMapTV,
      @NonNull ConstraintLayout contactLayout, @NonNull ImageView helpImageView,
      @NonNull ImageView helpImageView61, @NonNull ConstraintLayout helpLayout,
      @NonNull TextView helpTextView, @NonNull View helpView6, @NonNull ImageView imageView1,
      @NonNull ImageView imageView12, @NonNull ImageView imageView2, @NonNull ImageView imageView21,
      @NonNull ImageView imageView3, @NonNull ImageView imageView31, @NonNull ImageView imageView4,
      @NonNull ImageView imageView41, @NonNull ImageView imageView5, @NonNull ImageView imageView51,
      @NonNull ImageView imageView6, @NonNull ImageView imageView61, @NonNull ImageView imageView7,
      @NonNull ImageView imageView71, @NonNull ImageView nationalWeatherServicesIV,
      @NonNull ImageView nationalWeatherServicesIV1,
      @NonNull ConstraintLayout nationalWeatherServicesLayout,
      @NonNull TextView nationalWeatherServicesTV, @NonNull View nationalWeatherServicesView,
      @NonNull ImageView notificationImageView, @NonNull ImageView notificationImageView61,
      @NonNull ConstraintLayout notificationLayout, @NonNull TextView notificationTextView,
      @NonNull View notificationView6, @NonNull ConstraintLayout rateLayout,
      @NonNull ImageView reportConcernIV, @NonNull ImageView reportConcernIV1,
      @NonNull ConstraintLayout reportConcernLayout, @NonNull TextView reportConcernTV,
      @NonNull View reportConcernView, @NonNull ImageView screenOnImageView,
      @NonNull ImageView screenOnImageView61, @NonNull ConstraintLayout screenOnLayout,
      @NonNull SwitchMaterial screenOnSwitch, @NonNull TextView screenOnTextView,
      @NonNull View screenOnView6, @NonNull ConstraintLayout settingsLayout,
      @NonNull TextView textView1, @NonNull TextView textView21, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView51, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull ImageView themeImageView,
      @NonNull ImageView themeImageView61, @NonNull ConstraintLayout themeLayout,
      @NonNull TextView themeTextView, @NonNull View themeView6,
      @NonNull ImageView tollingInformationIV, @NonNull ImageView tollingInformationIV1,
      @NonNull ConstraintLayout tollingInformationLayout, @NonNull TextView tollingInformationTV,
      @NonNull View tollingInformationView, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull ConstraintLayout tourLayout,
      @NonNull ImageView truckParkImageView, @NonNull ImageView truckParkImageView1,
      @NonNull ConstraintLayout truckParkLayout, @NonNull TextView truckParkTextView,
      @NonNull View truckParkView, @NonNull TextView usernameText,
      @NonNull TextView versionNumberTextView, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5, @NonNull View view6,
      @NonNull View view7, @NonNull ConstraintLayout yourAccountLayout,
      @NonNull ConstraintLayout yourCallLayout, @NonNull ConstraintLayout yourListLayout) {
    // Only copies references. No null checks happen here, because the only caller, bind, has
    // already rejected every null result before calling.
    this.rootView = rootView;
    this.callDOTImageView = callDOTImageView;
    this.callDOTImageView1 = callDOTImageView1;
    this.callDOTLayout = callDOTLayout;
    this.callDOTTextView = callDOTTextView;
    this.callDOTView = callDOTView;
    this.constructionMapIV = constructionMapIV;
    this.constructionMapIV1 = constructionMapIV1;
    this.constructionMapIVView = constructionMapIVView;
    this.constructionMapLayout = constructionMapLayout;
    this.constructionMapTV = constructionMapTV;
    this.contactLayout = contactLayout;
    this.helpImageView = helpImageView;
    this.helpImageView61 = helpImageView61;
    this.helpLayout = helpLayout;
    this.helpTextView = helpTextView;
    this.helpView6 = helpView6;
    this.imageView1 = imageView1;
    this.imageView12 = imageView12;
    this.imageView2 = imageView2;
    this.imageView21 = imageView21;
    this.imageView3 = imageView3;
    this.imageView31 = imageView31;
    this.imageView4 = imageView4;
    this.imageView41 = imageView41;
    this.imageView5 = imageView5;
    this.imageView51 = imageView51;
    this.imageView6 = imageView6;
    this.imageView61 = imageView61;
    this.imageView7 = imageView7;
    this.imageView71 = imageView71;
    this.nationalWeatherServicesIV = nationalWeatherServicesIV;
    this.nationalWeatherServicesIV1 = nationalWeatherServicesIV1;
    this.nationalWeatherServicesLayout = nationalWeatherServicesLayout;
    this.nationalWeatherServicesTV = nationalWeatherServicesTV;
    this.nationalWeatherServicesView = nationalWeatherServicesView;
    this.notificationImageView = notificationImageView;
    this.notificationImageView61 = notificationImageView61;
    this.notificationLayout = notificationLayout;
    this.notificationTextView = notificationTextView;
    this.notificationView6 = notificationView6;
    this.rateLayout = rateLayout;
    this.reportConcernIV = reportConcernIV;
    this.reportConcernIV1 = reportConcernIV1;
    this.reportConcernLayout = reportConcernLayout;
    this.reportConcernTV = reportConcernTV;
    this.reportConcernView = reportConcernView;
    this.screenOnImageView = screenOnImageView;
    this.screenOnImageView61 = screenOnImageView61;
    this.screenOnLayout = screenOnLayout;
    this.screenOnSwitch = screenOnSwitch;
    this.screenOnTextView = screenOnTextView;
    this.screenOnView6 = screenOnView6;
    this.settingsLayout = settingsLayout;
    this.textView1 = textView1;
    this.textView21 = textView21;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView51 = textView51;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.themeImageView = themeImageView;
    this.themeImageView61 = themeImageView61;
    this.themeLayout = themeLayout;
    this.themeTextView = themeTextView;
    this.themeView6 = themeView6;
    this.tollingInformationIV = tollingInformationIV;
    this.tollingInformationIV1 = tollingInformationIV1;
    this.tollingInformationLayout = tollingInformationLayout;
    this.tollingInformationTV = tollingInformationTV;
    this.tollingInformationView = tollingInformationView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tourLayout = tourLayout;
    this.truckParkImageView = truckParkImageView;
    this.truckParkImageView1 = truckParkImageView1;
    this.truckParkLayout = truckParkLayout;
    this.truckParkTextView = truckParkTextView;
    this.truckParkView = truckParkView;
    this.usernameText = usernameText;
    this.versionNumberTextView = versionNumberTextView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.yourAccountLayout = yourAccountLayout;
    this.yourCallLayout = yourCallLayout;
    this.yourListLayout = yourListLayout;
  }

  /**
   * Returns the view that was passed to bind. After inflate, that is the layout's own top view,
   * not the parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching. Without a parent, the inflater does not
   * apply the root's layout parameters, so the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_more and binds it, optionally adding the new tree to parent. A failure in
   * bind surfaces here as the same NullPointerException.
   */
  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching is wanted. That way inflate returns the
    // layout's own top view, which bind needs, rather than the parent. The parent, if any, still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is already in the parent at this point. A missing id therefore throws after the
    // view has been attached.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one from inflate. Every id is required, and
   * lookups run in field order. If several views are absent, the first in that order is the one
   * reported.
   */
  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and can be turned
    // into a resource name for the error message.
    int id;
    // Labeled block. Any break missingId jumps past the return to the error path after the block,
    // with id still holding the lookup that failed. Reaching the end of the block means every
    // lookup succeeded, and the method returns from inside it.
    missingId: {
      // id is set before each lookup, not after, so the error path reports exactly the missing
      // view. For example, if callDOTImageView1 is absent, the first lookup succeeds, then id
      // becomes R.id.callDOTImageView1, the second lookup returns null and the break leaves with
      // that value.
      id = R.id.callDOTImageView;
      // The lookup's result type is taken from the variable it is assigned to. A view that exists
      // under this id but is a different class fails with ClassCastException here, not through the
      // null path.
      ImageView callDOTImageView = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id was found under the root. Every check below
      // repeats this same step with its own id.
      if (callDOTImageView == null) {
        break missingId;
      }

      id = R.id.callDOTImageView1;
      ImageView callDOTImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (callDOTImageView1 == null) {
        break missingId;
      }

      id = R.id.callDOTLayout;
      ConstraintLayout callDOTLayout = ViewBindings.findChildViewById(rootView, id);
      if (callDOTLayout == null) {
        break missingId;
      }

      id = R.id.callDOTTextView;
      TextView callDOTTextView = ViewBindings.findChildViewById(rootView, id);
      if (callDOTTextView == null) {
        break missingId;
      }

      id = R.id.callDOTView;
      View callDOTView = ViewBindings.findChildViewById(rootView, id);
      if (callDOTView == null) {
        break missingId;
      }

      id = R.id.constructionMapIV;
      ImageView constructionMapIV = ViewBindings.findChildViewById(rootView, id);
      if (constructionMapIV == null) {
        break missingId;
      }

      id = R.id.constructionMapIV1;
      ImageView constructionMapIV1 = ViewBindings.findChildViewById(rootView, id);
      if (constructionMapIV1 == null) {
        break missingId;
      }

      id = R.id.constructionMapIVView;
      View constructionMapIVView = ViewBindings.findChildViewById(rootView, id);
      if (constructionMapIVView == null) {
        break missingId;
      }

      id = R.id.constructionMapLayout;
      ConstraintLayout constructionMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (constructionMapLayout == null) {
        break missingId;
      }

      id = R.id.constructionMapTV;
      TextView constructionMapTV = ViewBindings.findChildViewById(rootView, id);
      if (constructionMapTV == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      ConstraintLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.helpImageView;
      ImageView helpImageView = ViewBindings.findChildViewById(rootView, id);
      if (helpImageView == null) {
        break missingId;
      }

      id = R.id.helpImageView61;
      ImageView helpImageView61 = ViewBindings.findChildViewById(rootView, id);
      if (helpImageView61 == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      ConstraintLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.helpTextView;
      TextView helpTextView = ViewBindings.findChildViewById(rootView, id);
      if (helpTextView == null) {
        break missingId;
      }

      id = R.id.helpView6;
      View helpView6 = ViewBindings.findChildViewById(rootView, id);
      if (helpView6 == null) {
        break missingId;
      }

      // The imageView lookups run in the string order of the fields, so imageView12 is checked
      // before imageView2.
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView41;
      ImageView imageView41 = ViewBindings.findChildViewById(rootView, id);
      if (imageView41 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = ViewBindings.findChildViewById(rootView, id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView61;
      ImageView imageView61 = ViewBindings.findChildViewById(rootView, id);
      if (imageView61 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView71;
      ImageView imageView71 = ViewBindings.findChildViewById(rootView, id);
      if (imageView71 == null) {
        break missingId;
      }

      id = R.id.nationalWeatherServicesIV;
      ImageView nationalWeatherServicesIV = ViewBindings.findChildViewById(rootView, id);
      if (nationalWeatherServicesIV == null) {
        break missingId;
      }

      id = R.id.nationalWeatherServicesIV1;
      ImageView nationalWeatherServicesIV1 = ViewBindings.findChildViewById(rootView, id);
      if (nationalWeatherServicesIV1 == null) {
        break missingId;
      }

      id = R.id.nationalWeatherServicesLayout;
      ConstraintLayout nationalWeatherServicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (nationalWeatherServicesLayout == null) {
        break missingId;
      }

      id = R.id.nationalWeatherServicesTV;
      TextView nationalWeatherServicesTV = ViewBindings.findChildViewById(rootView, id);
      if (nationalWeatherServicesTV == null) {
        break missingId;
      }

      id = R.id.nationalWeatherServicesView;
      View nationalWeatherServicesView = ViewBindings.findChildViewById(rootView, id);
      if (nationalWeatherServicesView == null) {
        break missingId;
      }

      id = R.id.notificationImageView;
      ImageView notificationImageView = ViewBindings.findChildViewById(rootView, id);
      if (notificationImageView == null) {
        break missingId;
      }

      id = R.id.notificationImageView61;
      ImageView notificationImageView61 = ViewBindings.findChildViewById(rootView, id);
      if (notificationImageView61 == null) {
        break missingId;
      }

      id = R.id.notificationLayout;
      ConstraintLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      TextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.notificationView6;
      View notificationView6 = ViewBindings.findChildViewById(rootView, id);
      if (notificationView6 == null) {
        break missingId;
      }

      id = R.id.rateLayout;
      ConstraintLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.reportConcernIV;
      ImageView reportConcernIV = ViewBindings.findChildViewById(rootView, id);
      if (reportConcernIV == null) {
        break missingId;
      }

      id = R.id.reportConcernIV1;
      ImageView reportConcernIV1 = ViewBindings.findChildViewById(rootView, id);
      if (reportConcernIV1 == null) {
        break missingId;
      }

      id = R.id.reportConcernLayout;
      ConstraintLayout reportConcernLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportConcernLayout == null) {
        break missingId;
      }

      id = R.id.reportConcernTV;
      TextView reportConcernTV = ViewBindings.findChildViewById(rootView, id);
      if (reportConcernTV == null) {
        break missingId;
      }

      id = R.id.reportConcernView;
      View reportConcernView = ViewBindings.findChildViewById(rootView, id);
      if (reportConcernView == null) {
        break missingId;
      }

      id = R.id.screenOnImageView;
      ImageView screenOnImageView = ViewBindings.findChildViewById(rootView, id);
      if (screenOnImageView == null) {
        break missingId;
      }

      id = R.id.screenOnImageView61;
      ImageView screenOnImageView61 = ViewBindings.findChildViewById(rootView, id);
      if (screenOnImageView61 == null) {
        break missingId;
      }

      id = R.id.screenOnLayout;
      ConstraintLayout screenOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenOnLayout == null) {
        break missingId;
      }

      // If this lookup finds a view that is not a SwitchMaterial, the failure is a
      // ClassCastException rather than the missing-view exception.
      id = R.id.screenOnSwitch;
      SwitchMaterial screenOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (screenOnSwitch == null) {
        break missingId;
      }

      id = R.id.screenOnTextView;
      TextView screenOnTextView = ViewBindings.findChildViewById(rootView, id);
      if (screenOnTextView == null) {
        break missingId;
      }

      id = R.id.screenOnView6;
      View screenOnView6 = ViewBindings.findChildViewById(rootView, id);
      if (screenOnView6 == null) {
        break missingId;
      }

      id = R.id.settingsLayout;
      ConstraintLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      // The textView lookups follow the fields' string order, so textView21 is checked before
      // textView3.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.themeImageView;
      ImageView themeImageView = ViewBindings.findChildViewById(rootView, id);
      if (themeImageView == null) {
        break missingId;
      }

      id = R.id.themeImageView61;
      ImageView themeImageView61 = ViewBindings.findChildViewById(rootView, id);
      if (themeImageView61 == null) {
        break missingId;
      }

      id = R.id.themeLayout;
      ConstraintLayout themeLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeLayout == null) {
        break missingId;
      }

      id = R.id.themeTextView;
      TextView themeTextView = ViewBindings.findChildViewById(rootView, id);
      if (themeTextView == null) {
        break missingId;
      }

      id = R.id.themeView6;
      View themeView6 = ViewBindings.findChildViewById(rootView, id);
      if (themeView6 == null) {
        break missingId;
      }

      id = R.id.tollingInformationIV;
      ImageView tollingInformationIV = ViewBindings.findChildViewById(rootView, id);
      if (tollingInformationIV == null) {
        break missingId;
      }

      id = R.id.tollingInformationIV1;
      ImageView tollingInformationIV1 = ViewBindings.findChildViewById(rootView, id);
      if (tollingInformationIV1 == null) {
        break missingId;
      }

      id = R.id.tollingInformationLayout;
      ConstraintLayout tollingInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (tollingInformationLayout == null) {
        break missingId;
      }

      id = R.id.tollingInformationTV;
      TextView tollingInformationTV = ViewBindings.findChildViewById(rootView, id);
      if (tollingInformationTV == null) {
        break missingId;
      }

      id = R.id.tollingInformationView;
      View tollingInformationView = ViewBindings.findChildViewById(rootView, id);
      if (tollingInformationView == null) {
        break missingId;
      }

      // The toolbar is looked up by plain id. The next lookup, for toolbarLayout, uses the
      // underscore id toolbar_layout.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tourLayout;
      ConstraintLayout tourLayout = ViewBindings.findChildViewById(rootView, id);
      if (tourLayout == null) {
        break missingId;
      }

      id = R.id.truckParkImageView;
      ImageView truckParkImageView = ViewBindings.findChildViewById(rootView, id);
      if (truckParkImageView == null) {
        break missingId;
      }

      id = R.id.truckParkImageView1;
      ImageView truckParkImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (truckParkImageView1 == null) {
        break missingId;
      }

      id = R.id.truckParkLayout;
      ConstraintLayout truckParkLayout = ViewBindings.findChildViewById(rootView, id);
      if (truckParkLayout == null) {
        break missingId;
      }

      id = R.id.truckParkTextView;
      TextView truckParkTextView = ViewBindings.findChildViewById(rootView, id);
      if (truckParkTextView == null) {
        break missingId;
      }

      id = R.id.truckParkView;
      View truckParkView = ViewBindings.findChildViewById(rootView, id);
      if (truckParkView == null) {
        break missingId;
      }

      id = R.id.usernameText;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // The resource id uses underscores while the local variable and field use camel case. A
      // search for the field name alone will not find this id in the layout.
      id = R.id.version_number_textView;
      TextView versionNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionNumberTextView == null) {
        break missingId;
      }

      // The plain view1 to view7 lookups accept any View subclass, so only a missing id, never a
      // type mismatch, can stop them.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.yourAccountLayout;
      ConstraintLayout yourAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountLayout == null) {
        break missingId;
      }

      id = R.id.yourCallLayout;
      ConstraintLayout yourCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourCallLayout == null) {
        break missingId;
      }

      // The last check. Passing it means all lookups succeeded and the constructor call below
      // runs.
      id = R.id.yourListLayout;
      ConstraintLayout yourListLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourListLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast throws ClassCastException
      // if the root passed to bind is not a CoordinatorLayout.
      return new ActivityMoreBinding((CoordinatorLayout) rootView, callDOTImageView,
          callDOTImageView1, callDOTLayout, callDOTTextView, callDOTView, constructionMapIV,
          constructionMapIV1, constructionMapIVView, constructionMapLayout, constructionMapTV,
          contactLayout, helpImageView, helpImageView61, helpLayout, helpTextView, helpView6,
          imageView1, imageView12, imageView2, imageView21, imageView3, imageView31, imageView4,
          imageView41, imageView5, imageView51, imageView6, imageView61, imageView7, imageView71,
          nationalWeatherServicesIV, nationalWeatherServicesIV1, nationalWeatherServicesLayout,
          nationalWeatherServicesTV, nationalWeatherServicesView, notificationImageView,
          notificationImageView61, notificationLayout, notificationTextView, notificationView6,
          rateLayout, reportConcernIV, reportConcernIV1, reportConcernLayout, reportConcernTV,
          reportConcernView, screenOnImageView, screenOnImageView61, screenOnLayout,
          screenOnSwitch, screenOnTextView, screenOnView6, settingsLayout, textView1, textView21,
          textView3, textView4, textView51, textView6, textView7, themeImageView, themeImageView61,
          themeLayout, themeTextView, themeView6, tollingInformationIV, tollingInformationIV1,
          tollingInformationLayout, tollingInformationTV, tollingInformationView, toolbar,
          toolbarLayout, tourLayout, truckParkImageView, truckParkImageView1, truckParkLayout,
          truckParkTextView, truckParkView, usernameText, versionNumberTextView, view1, view2,
          view3, view4, view5, view6, view7, yourAccountLayout, yourCallLayout, yourListLayout);
    }
    // Runs only after a break. getResourceName converts the numeric id back to its
    // package:type/entry form, so the message names the missing view. It throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name. The exception reaches
    // whoever called bind or inflate, and no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
