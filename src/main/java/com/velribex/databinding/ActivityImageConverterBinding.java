/*
 * Binds the image converter screen's views into typed final fields, reached either through inflate
 * or by calling bind on an existing root. The layout has a convert and a download action, each
 * with its own progress bar, a preview image and four format choices. Each format choice comes as
 * a pair of containers, and both ids of each pair must be present. bind resolves the ids in the
 * alphabetical order of their field names and stops at the first one missing. The result is either
 * a fully populated instance or an exception naming that id.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velribex.R;

public final class ActivityImageConverterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView convertButton;

  /**
   * Wraps the included toolbar layout in its own binding, so the toolbar's inner views are reached
   * through this field's members.
   */
  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final ImageView imageView;

  /**
   * imgToGIF and imgToGIFLayout come from distinct ids (imgToGIF and imgToGIF_layout); the JPG,
   * PNG and Webp pairs below follow the same pattern, and bind requires all eight.
   */
  @NonNull
  public final LinearLayout imgToGIF;

  @NonNull
  public final LinearLayout imgToGIFLayout;

  @NonNull
  public final LinearLayout imgToJPG;

  @NonNull
  public final LinearLayout imgToJPGLayout;

  @NonNull
  public final LinearLayout imgToPNG;

  @NonNull
  public final LinearLayout imgToPNGLayout;

  @NonNull
  public final LinearLayout imgToWebp;

  @NonNull
  public final LinearLayout imgToWebpLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout nativeAdFrame;

  /**
   * Two separate progress bars, one for converting and one for downloading, so each operation can
   * show its own busy state.
   */
  @NonNull
  public final ProgressBar progressConvert;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final ScrollView scrollView2;

  private ActivityImageConverterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView convertButton, @NonNull CustomToolbarBinding customToolBarLayout,
      @NonNull TextView downloadButton, @NonNull FrameLayout frameLayout2,
      @NonNull FrameLayout frameLayout3, @NonNull ImageView imageView,
      @NonNull LinearLayout imgToGIF, @NonNull LinearLayout imgToGIFLayout,
      @NonNull LinearLayout imgToJPG, @NonNull LinearLayout imgToJPGLayout,
      @NonNull LinearLayout imgToPNG, @NonNull LinearLayout imgToPNGLayout,
      @NonNull LinearLayout imgToWebp, @NonNull LinearLayout imgToWebpLayout,
      @NonNull ConstraintLayout main, @NonNull FrameLayout nativeAdFrame,
      @NonNull ProgressBar progressConvert, @NonNull ProgressBar progressDownload,
      @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.convertButton = convertButton;
    this.customToolBarLayout = customToolBarLayout;
    this.downloadButton = downloadButton;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.imageView = imageView;
    this.imgToGIF = imgToGIF;
    this.imgToGIFLayout = imgToGIFLayout;
    this.imgToJPG = imgToJPG;
    this.imgToJPGLayout = imgToJPGLayout;
    this.imgToPNG = imgToPNG;
    this.imgToPNGLayout = imgToPNGLayout;
    this.imgToWebp = imgToWebp;
    this.imgToWebpLayout = imgToWebpLayout;
    this.main = main;
    this.nativeAdFrame = nativeAdFrame;
    this.progressConvert = progressConvert;
    this.progressDownload = progressDownload;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageConverterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add getRoot() to a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by inflate itself, so the returned view is the layout root;
    // parent only contributes layout params. Passing true for attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_image_converter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageConverterBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed sequence, and the first null breaks out with id still set to the
    // id that failed. For example, if both imgToJPG and scrollView2 are absent, the break happens
    // at imgToJPG and only that id is reported.
    missingId: {
      id = R.id.convertButton;
      TextView convertButton = ViewBindings.findChildViewById(rootView, id);
      if (convertButton == null) {
        break missingId;
      }

      id = R.id.customToolBarLayout;
      // Uses the plain View type because the id belongs to an include; the toolbar binding is
      // created from it before the download button is looked up.
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      id = R.id.downloadButton;
      TextView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.frameLayout3;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgToGIF;
      LinearLayout imgToGIF = ViewBindings.findChildViewById(rootView, id);
      if (imgToGIF == null) {
        break missingId;
      }

      // The underscore form of this id maps to the camel-case field imgToGIFLayout; the other
      // _layout ids below map the same way.
      id = R.id.imgToGIF_layout;
      LinearLayout imgToGIFLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgToGIFLayout == null) {
        break missingId;
      }

      id = R.id.imgToJPG;
      LinearLayout imgToJPG = ViewBindings.findChildViewById(rootView, id);
      if (imgToJPG == null) {
        break missingId;
      }

      id = R.id.imgToJPG_layout;
      LinearLayout imgToJPGLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgToJPGLayout == null) {
        break missingId;
      }

      id = R.id.imgToPNG;
      LinearLayout imgToPNG = ViewBindings.findChildViewById(rootView, id);
      if (imgToPNG == null) {
        break missingId;
      }

      id = R.id.imgToPNG_layout;
      LinearLayout imgToPNGLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgToPNGLayout == null) {
        break missingId;
      }

      id = R.id.imgToWebp;
      LinearLayout imgToWebp = ViewBindings.findChildViewById(rootView, id);
      if (imgToWebp == null) {
        break missingId;
      }

      id = R.id.imgToWebp_layout;
      LinearLayout imgToWebpLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgToWebpLayout == null) {
        break missingId;
      }

      // No lookup for main because it is the root itself; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.progressConvert;
      ProgressBar progressConvert = ViewBindings.findChildViewById(rootView, id);
      if (progressConvert == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      return new ActivityImageConverterBinding((ConstraintLayout) rootView, convertButton,
          binding_customToolBarLayout, downloadButton, frameLayout2, frameLayout3, imageView,
          imgToGIF, imgToGIFLayout, imgToJPG, imgToJPGLayout, imgToPNG, imgToPNGLayout, imgToWebp,
          imgToWebpLayout, main, nativeAdFrame, progressConvert, progressDownload, scrollView2);
    }
    // Only reached after a break; the resource name makes the message readable instead of a raw
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
