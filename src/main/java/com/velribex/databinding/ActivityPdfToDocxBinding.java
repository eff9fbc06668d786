/*
 * Gives typed access to the views of the activity_pdf_to_docx layout. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each required child by ID, binds the included
 * toolbar through CustomToolbarBinding, and returns a new instance. Callers that already hold an
 * inflated root call bind directly. Every reference is final, so one instance always matches one
 * view tree.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityPdfToDocxBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it is the same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConvert;

  @NonNull
  public final TextView btnPickPdf;

  @NonNull
  public final ProgressBar convertProgress;

  /**
   * A nested binding for the included toolbar, made in bind from the view with ID
   * customToolBarLayout.
   */
  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final LinearLayout layoutPdf;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final LinearLayout pdfPageContainer;

  @NonNull
  public final ScrollView pdfPageContainerMain;

  @NonNull
  public final TextView txtFilePath;

  /**
   * Private, so instances come only from bind, which passes non-null views that all belong to one
   * tree.
   */
  private ActivityPdfToDocxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConvert, @NonNull TextView btnPickPdf,
      @NonNull ProgressBar convertProgress, @NonNull CustomToolbarBinding customToolBarLayout,
      @NonNull LinearLayout layoutPdf, @NonNull ConstraintLayout main,
      @NonNull FrameLayout nativeAdFrame, @NonNull LinearLayout pdfPageContainer,
      @NonNull ScrollView pdfPageContainerMain, @NonNull TextView txtFilePath) {
    this.rootView = rootView;
    this.btnConvert = btnConvert;
    this.btnPickPdf = btnPickPdf;
    this.convertProgress = convertProgress;
    this.customToolBarLayout = customToolBarLayout;
    this.layoutPdf = layoutPdf;
    this.main = main;
    this.nativeAdFrame = nativeAdFrame;
    this.pdfPageContainer = pdfPageContainer;
    this.pdfPageContainerMain = pdfPageContainerMain;
    this.txtFilePath = txtFilePath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfToDocxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfToDocxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done below with addView. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_pdf_to_docx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfToDocxBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so a break leaves id holding the first view
    // that was not found. For example, if btnPickPdf is absent, id equals R.id.btnPickPdf at the
    // break. A successful run returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.btnConvert;
      TextView btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btnPickPdf;
      TextView btnPickPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPdf == null) {
        break missingId;
      }

      id = R.id.convertProgress;
      ProgressBar convertProgress = ViewBindings.findChildViewById(rootView, id);
      if (convertProgress == null) {
        break missingId;
      }

      id = R.id.customToolBarLayout;
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      // This can throw as well, if one of the toolbar layout's own children is missing or the view
      // is not a MaterialToolbar.
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      id = R.id.layoutPdf;
      LinearLayout layoutPdf = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdf == null) {
        break missingId;
      }

      // The root is cast rather than searched by ID; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.pdfPageContainer;
      LinearLayout pdfPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfPageContainer == null) {
        break missingId;
      }

      id = R.id.pdfPageContainerMain;
      ScrollView pdfPageContainerMain = ViewBindings.findChildViewById(rootView, id);
      if (pdfPageContainerMain == null) {
        break missingId;
      }

      id = R.id.txtFilePath;
      TextView txtFilePath = ViewBindings.findChildViewById(rootView, id);
      if (txtFilePath == null) {
        break missingId;
      }

      return new ActivityPdfToDocxBinding((ConstraintLayout) rootView, btnConvert, btnPickPdf,
          convertProgress, binding_customToolBarLayout, layoutPdf, main, nativeAdFrame,
          pdfPageContainer, pdfPageContainerMain, txtFilePath);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, such
    // as one ending in id/btnPickPdf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
