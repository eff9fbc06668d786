/*
 * Wraps the activity_doc_to_pdf layout in typed fields for its buttons, progress bar, file path
 * text, web view, ad frame and nested toolbar binding. inflate creates the view tree and delegates
 * to bind. bind resolves each id in order and constructs the binding only when every one is
 * present; otherwise it throws, naming the first missing id.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velribex.R;

public final class ActivityDocToPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConvert;

  @NonNull
  public final TextView btnPickDoc;

  @NonNull
  public final ProgressBar convertProgress;

  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final LinearLayout layoutDoc;

  /**
   * Refers to the root itself rather than to a child. bind fills it from rootView, so main and
   * getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final TextView txtFilePath;

  @NonNull
  public final WebView webViewDoc;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityDocToPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConvert, @NonNull TextView btnPickDoc,
      @NonNull ProgressBar convertProgress, @NonNull CustomToolbarBinding customToolBarLayout,
      @NonNull LinearLayout layoutDoc, @NonNull ConstraintLayout main,
      @NonNull FrameLayout nativeAdFrame, @NonNull TextView txtFilePath,
      @NonNull WebView webViewDoc) {
    this.rootView = rootView;
    this.btnConvert = btnConvert;
    this.btnPickDoc = btnPickDoc;
    this.convertProgress = convertProgress;
    this.customToolBarLayout = customToolBarLayout;
    this.layoutDoc = layoutDoc;
    this.main = main;
    this.nativeAdFrame = nativeAdFrame;
    this.txtFilePath = txtFilePath;
    this.webViewDoc = webViewDoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocToPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater, and the view is attached by addView
   * afterwards so that bind gets the inflated root. parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static ActivityDocToPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doc_to_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocToPdfBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so the code below sees the
    // id of the first missing view.
    missingId: {
      id = R.id.btnConvert;
      TextView btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btnPickDoc;
      TextView btnPickDoc = ViewBindings.findChildViewById(rootView, id);
      if (btnPickDoc == null) {
        break missingId;
      }

      id = R.id.convertProgress;
      ProgressBar convertProgress = ViewBindings.findChildViewById(rootView, id);
      if (convertProgress == null) {
        break missingId;
      }

      // Looked up as a plain View and passed straight to CustomToolbarBinding.bind, so the field
      // holds the nested binding rather than the view.
      id = R.id.customToolBarLayout;
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      id = R.id.layoutDoc;
      LinearLayout layoutDoc = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoc == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException here, before
      // native_ad_frame and the later ids are looked up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.txtFilePath;
      TextView txtFilePath = ViewBindings.findChildViewById(rootView, id);
      if (txtFilePath == null) {
        break missingId;
      }

      id = R.id.webViewDoc;
      WebView webViewDoc = ViewBindings.findChildViewById(rootView, id);
      if (webViewDoc == null) {
        break missingId;
      }

      return new ActivityDocToPdfBinding((ConstraintLayout) rootView, btnConvert, btnPickDoc,
          convertProgress, binding_customToolBarLayout, layoutDoc, main, nativeAdFrame, txtFilePath,
          webViewDoc);
    }
    // Converts the failing id into its package:type/entry name, such as id/webViewDoc when the web
    // view is absent, so the exception points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
