/*
 * Binds the PDF preview screen: an included toolbar, a RecyclerView for the pages or items, and an
 * ad frame. inflate builds the layout and then calls bind. bind checks each required id in order
 * and either returns a populated instance or throws, naming the first missing id.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velribex.R;

public final class ActivityPdfPreviewBinding implements ViewBinding {
  /**
   * Same object as main; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included toolbar; its children are accessed through its own fields.
   */
  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final RecyclerView pdfRecyclerView;

  private ActivityPdfPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomToolbarBinding customToolBarLayout, @NonNull ConstraintLayout main,
      @NonNull FrameLayout nativeAdFrame, @NonNull RecyclerView pdfRecyclerView) {
    this.rootView = rootView;
    this.customToolBarLayout = customToolBarLayout;
    this.main = main;
    this.nativeAdFrame = nativeAdFrame;
    this.pdfRecyclerView = pdfRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root that the caller must add to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout root; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the id that was not found. For example, if pdfRecyclerView is
    // absent, the exception names it, while the earlier toolbar and ad frame lookups have already
    // succeeded.
    missingId: {
      id = R.id.customToolBarLayout;
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      // The cast runs before the ad frame lookup, so a root that is not a ConstraintLayout fails
      // here with ClassCastException, not with a missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.pdfRecyclerView;
      RecyclerView pdfRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pdfRecyclerView == null) {
        break missingId;
      }

      return new ActivityPdfPreviewBinding((ConstraintLayout) rootView,
          binding_customToolBarLayout, main, nativeAdFrame, pdfRecyclerView);
    }
    // Converts the failing id to a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
