/*
 * Gives typed access to the views of the PDF content screen so callers avoid repeated id lookups.
 * A caller either calls inflate, which builds the layout and passes its root to bind, or calls
 * bind on a root that is already inflated. bind looks up each required child id in a fixed order.
 * It then either returns an instance with every field filled or throws, naming the first id it
 * could not find. All fields are final and set only in the private constructor, so each reference
 * is assigned exactly once per instance.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velribex.R;

public final class ActivityGenretPdfcontentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiPdfContent;

  @NonNull
  public final ProgressBar aiProgress;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnPreview;

  /**
   * A nested binding for the included toolbar rather than a plain view; the toolbar's children are
   * reached through that binding's own fields.
   */
  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final MaterialCardView cvAiPdfContent;

  @NonNull
  public final EditText etBody;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final ImageView sharePdf;

  private ActivityGenretPdfcontentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiPdfContent, @NonNull ProgressBar aiProgress,
      @NonNull TextView btnDownload, @NonNull TextView btnPreview,
      @NonNull CustomToolbarBinding customToolBarLayout, @NonNull MaterialCardView cvAiPdfContent,
      @NonNull EditText etBody, @NonNull EditText etTitle, @NonNull ConstraintLayout main,
      @NonNull FrameLayout nativeAdFrame, @NonNull ImageView sharePdf) {
    this.rootView = rootView;
    this.aiPdfContent = aiPdfContent;
    this.aiProgress = aiProgress;
    this.btnDownload = btnDownload;
    this.btnPreview = btnPreview;
    this.customToolBarLayout = customToolBarLayout;
    this.cvAiPdfContent = cvAiPdfContent;
    this.etBody = etBody;
    this.etTitle = etTitle;
    this.main = main;
    this.nativeAdFrame = nativeAdFrame;
    this.sharePdf = sharePdf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenretPdfcontentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent-derived layout params, so the
    // caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenretPdfcontentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the result is the layout root and
    // not the parent; parent still supplies layout params. When attachToParent is true, parent
    // must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.activity_genret_pdfcontent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenretPdfcontentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id just tried,
    // so the code after the block can report it. For example, if etBody is absent, id equals
    // R.id.etBody at the break and the exception names that resource.
    missingId: {
      id = R.id.ai_pdf_content;
      TextView aiPdfContent = ViewBindings.findChildViewById(rootView, id);
      if (aiPdfContent == null) {
        break missingId;
      }

      id = R.id.aiProgress;
      ProgressBar aiProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiProgress == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.customToolBarLayout;
      // Fetched as a plain View because this id marks an included layout; it is wrapped in its own
      // binding before the next lookup.
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      id = R.id.cv_ai_pdf_content;
      MaterialCardView cvAiPdfContent = ViewBindings.findChildViewById(rootView, id);
      if (cvAiPdfContent == null) {
        break missingId;
      }

      id = R.id.etBody;
      EditText etBody = ViewBindings.findChildViewById(rootView, id);
      if (etBody == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      // The root itself serves as main, so no lookup is made; this cast throws ClassCastException
      // if the inflated root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.share_pdf;
      ImageView sharePdf = ViewBindings.findChildViewById(rootView, id);
      if (sharePdf == null) {
        break missingId;
      }

      return new ActivityGenretPdfcontentBinding((ConstraintLayout) rootView, aiPdfContent,
          aiProgress, btnDownload, btnPreview, binding_customToolBarLayout, cvAiPdfContent, etBody,
          etTitle, main, nativeAdFrame, sharePdf);
    }
    // Reached only through a break; getResourceName turns the int id into a readable
    // "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
