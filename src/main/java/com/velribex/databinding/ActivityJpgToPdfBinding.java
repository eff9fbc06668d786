/*
 * Binds the image-to-PDF screen's views: a button to select images, a RecyclerView listing them, a
 * button and progress bar for conversion, and an ad frame. inflate builds the layout and defers to
 * bind, which resolves every required id or throws naming the first one that is absent. Fields are
 * final and assigned once in the private constructor.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velribex.R;

public final class ActivityJpgToPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar convertProgress;

  @NonNull
  public final TextView convertToPdfButton;

  /**
   * A binding for the included toolbar, not a view; the toolbar's children are accessed through
   * it.
   */
  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final TextView selectImagesButton;

  private ActivityJpgToPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar convertProgress, @NonNull TextView convertToPdfButton,
      @NonNull CustomToolbarBinding customToolBarLayout,
      @NonNull RecyclerView imageRecyclerView, @NonNull ConstraintLayout main,
      @NonNull FrameLayout nativeAdFrame, @NonNull TextView selectImagesButton) {
    this.rootView = rootView;
    this.convertProgress = convertProgress;
    this.convertToPdfButton = convertToPdfButton;
    this.customToolBarLayout = customToolBarLayout;
    this.imageRecyclerView = imageRecyclerView;
    this.main = main;
    this.nativeAdFrame = nativeAdFrame;
    this.selectImagesButton = selectImagesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJpgToPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root; the caller must place getRoot() into the window or a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJpgToPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned and bound; attaching happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_jpg_to_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJpgToPdfBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id holding the id just tried. For example, if
    // imageRecyclerView is absent, the exception names that id, and later lookups such as
    // selectImagesButton never run.
    missingId: {
      id = R.id.convertProgress;
      ProgressBar convertProgress = ViewBindings.findChildViewById(rootView, id);
      if (convertProgress == null) {
        break missingId;
      }

      id = R.id.convertToPdfButton;
      TextView convertToPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (convertToPdfButton == null) {
        break missingId;
      }

      id = R.id.customToolBarLayout;
      // Looked up as a generic View since it is an included layout, then wrapped in
      // CustomToolbarBinding.
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      id = R.id.imageRecyclerView;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      // The root doubles as main without a lookup; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.selectImagesButton;
      TextView selectImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (selectImagesButton == null) {
        break missingId;
      }

      return new ActivityJpgToPdfBinding((ConstraintLayout) rootView, convertProgress,
          convertToPdfButton, binding_customToolBarLayout, imageRecyclerView, main, nativeAdFrame,
          selectImagesButton);
    }
    // Converts the failing int id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
