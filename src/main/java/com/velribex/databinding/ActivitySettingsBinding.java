/*
 * Gives typed access to the views of the activity_settings layout, including an AdView, a nested
 * toolbar binding and a version text. The inflate overloads create the tree and delegate to bind.
 * bind resolves each child by ID in a fixed order and throws a NullPointerException that names the
 * first ID it cannot find. The instance keeps final references to that one tree.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.velribex.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind also stores it as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID like any other view; nothing in this class configures it or loads it.
   */
  @NonNull
  public final AdView bannerAdd;

  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final ScrollView linearLayout3;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final LinearLayout rateUs;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView versionCode;

  /**
   * Reached only through bind, after every lookup has succeeded.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AdView bannerAdd,
      @NonNull CustomToolbarBinding customToolBarLayout, @NonNull ScrollView linearLayout3,
      @NonNull ConstraintLayout main, @NonNull FrameLayout nativeAdFrame,
      @NonNull LinearLayout rateUs, @NonNull ImageView rightIcon, @NonNull TextView versionCode) {
    this.rootView = rootView;
    this.bannerAdd = bannerAdd;
    this.customToolBarLayout = customToolBarLayout;
    this.linearLayout3 = linearLayout3;
    this.main = main;
    this.nativeAdFrame = nativeAdFrame;
    this.rateUs = rateUs;
    this.rightIcon = rightIcon;
    this.versionCode = versionCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and addView attaches it only on request. parent must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit. Each failed lookup breaks out with id still set to
    // the view it was looking for, and that value feeds the error message after the block.
    missingId: {
      id = R.id.banner_add;
      // findChildViewById returns a generic type, so if a view with this ID has a different class,
      // the assignment fails with ClassCastException rather than returning null.
      AdView bannerAdd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdd == null) {
        break missingId;
      }

      id = R.id.customToolBarLayout;
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      // Delegates to CustomToolbarBinding.bind, which can throw for its own missing children.
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      id = R.id.linearLayout3;
      ScrollView linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // The root is cast instead of being looked up, so main and rootView always refer to one
      // object.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.rateUs;
      LinearLayout rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((ConstraintLayout) rootView, bannerAdd,
          binding_customToolBarLayout, linearLayout3, main, nativeAdFrame, rateUs, rightIcon,
          versionCode);
    }
    // The resource name, rather than the raw integer, makes the failing ID readable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
