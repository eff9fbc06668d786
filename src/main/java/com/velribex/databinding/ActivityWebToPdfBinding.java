/*
 * Gives typed access to the activity_web_to_pdf layout: a WebView, a URL input field with its
 * TextInputLayout wrapper, a load control, an ad frame and a nested toolbar binding. The inflate
 * overloads build the tree and call bind. bind resolves each child by ID, builds the toolbar
 * binding from the included view, then constructs the instance. The first missing ID ends binding
 * with a NullPointerException.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velribex.R;

public final class ActivityWebToPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built in bind from the view with ID customToolBarLayout; its own children are checked at that
   * time.
   */
  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final TextView loadBtn;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * urlInput and urlInputLayout are separate lookups, so both IDs must exist in the layout.
   */
  @NonNull
  public final TextInputEditText urlInput;

  @NonNull
  public final TextInputLayout urlInputLayout;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private ActivityWebToPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomToolbarBinding customToolBarLayout, @NonNull TextView loadBtn,
      @NonNull ConstraintLayout main, @NonNull FrameLayout nativeAdFrame,
      @NonNull LinearLayout rootLayout, @NonNull TextInputEditText urlInput,
      @NonNull TextInputLayout urlInputLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.customToolBarLayout = customToolBarLayout;
    this.loadBtn = loadBtn;
    this.main = main;
    this.nativeAdFrame = nativeAdFrame;
    this.rootLayout = rootLayout;
    this.urlInput = urlInput;
    this.urlInputLayout = urlInputLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebToPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller decides where getRoot is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebToPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is this layout's own top view and not the
    // parent. That keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.activity_web_to_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebToPdfBinding bind(@NonNull View rootView) {
    int id;
    // The block ends either in a return or a break. After a break, id still holds the ID of the
    // lookup that returned null, and that value is turned into the message below.
    missingId: {
      id = R.id.customToolBarLayout;
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      // The nested bind casts the view to MaterialToolbar and checks five children, any of which
      // can end the whole bind with an exception.
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      id = R.id.loadBtn;
      TextView loadBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadBtn == null) {
        break missingId;
      }

      // Casting the root means it is never searched for by ID; a root that is not a
      // ConstraintLayout fails with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.urlInput;
      TextInputEditText urlInput = ViewBindings.findChildViewById(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      id = R.id.urlInputLayout;
      TextInputLayout urlInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlInputLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      // As with the other lookups, a view with this ID that is not a WebView throws
      // ClassCastException at the assignment, not a missing-view error.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebToPdfBinding((ConstraintLayout) rootView, binding_customToolBarLayout,
          loadBtn, main, nativeAdFrame, rootLayout, urlInput, urlInputLayout, webView);
    }
    // This code runs only after a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
