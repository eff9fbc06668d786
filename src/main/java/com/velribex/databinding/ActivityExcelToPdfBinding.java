/*
 * Wraps the activity_excel_to_pdf layout in typed fields for its pick and convert buttons,
 * progress bar, list, file path text, ad frame and nested toolbar binding. Both inflate overloads
 * lead to bind, which checks each id in a fixed order. bind returns a binding only if all ids
 * resolve; otherwise it throws with the resource name of the first id that failed.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velribex.R;

/**
 * Immutable after construction. Each public field is a view or a nested binding that bind resolved
 * exactly once.
 */
public final class ActivityExcelToPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConvert;

  @NonNull
  public final TextView btnPickExcel;

  @NonNull
  public final ProgressBar convertProgress;

  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final LinearLayout layoutExcel;

  /**
   * The same object as the root. bind assigns it by casting rootView, not by an id lookup, so it
   * is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtFilePath;

  /**
   * Private, so the only route to an instance is bind, after all nine arguments have been checked.
   */
  private ActivityExcelToPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConvert, @NonNull TextView btnPickExcel,
      @NonNull ProgressBar convertProgress, @NonNull CustomToolbarBinding customToolBarLayout,
      @NonNull LinearLayout layoutExcel, @NonNull ConstraintLayout main,
      @NonNull FrameLayout nativeAdFrame, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtFilePath) {
    this.rootView = rootView;
    this.btnConvert = btnConvert;
    this.btnPickExcel = btnPickExcel;
    this.convertProgress = convertProgress;
    this.customToolBarLayout = customToolBarLayout;
    this.layoutExcel = layoutExcel;
    this.main = main;
    this.nativeAdFrame = nativeAdFrame;
    this.recyclerView = recyclerView;
    this.txtFilePath = txtFilePath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExcelToPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind always gets the layout's root, while parent still
   * shapes its layout params. Attachment happens through addView, which needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static ActivityExcelToPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_excel_to_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExcelToPdfBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Any failed lookup breaks out of this block with id set to the missing view, and the return
    // is skipped.
    missingId: {
      id = R.id.btnConvert;
      TextView btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btnPickExcel;
      TextView btnPickExcel = ViewBindings.findChildViewById(rootView, id);
      if (btnPickExcel == null) {
        break missingId;
      }

      id = R.id.convertProgress;
      ProgressBar convertProgress = ViewBindings.findChildViewById(rootView, id);
      if (convertProgress == null) {
        break missingId;
      }

      // The toolbar view is fetched as a plain View and turned into a CustomToolbarBinding
      // immediately, before the remaining ids are checked.
      id = R.id.customToolBarLayout;
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      id = R.id.layoutExcel;
      LinearLayout layoutExcel = ViewBindings.findChildViewById(rootView, id);
      if (layoutExcel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this point, so errors
      // for native_ad_frame, recyclerView and txtFilePath are never reached in that case.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtFilePath;
      TextView txtFilePath = ViewBindings.findChildViewById(rootView, id);
      if (txtFilePath == null) {
        break missingId;
      }

      return new ActivityExcelToPdfBinding((ConstraintLayout) rootView, btnConvert, btnPickExcel,
          convertProgress, binding_customToolBarLayout, layoutExcel, main, nativeAdFrame,
          recyclerView, txtFilePath);
    }
    // Turns the failing integer id into a package:type/entry name. A missing list, for example,
    // gives a message ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
