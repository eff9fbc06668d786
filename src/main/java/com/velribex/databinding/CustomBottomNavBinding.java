/*
 * Gives typed access to the custom_bottom_nav layout: two tab groups, each made of a LinearLayout
 * with an image and text, plus a camera image, an inner ConstraintLayout, another LinearLayout and
 * a MaterialCardView. The inflate overloads create the tree and call bind. bind resolves ten
 * children by ID and takes the root itself by cast. The first child it fails to find triggers a
 * NullPointerException that names that ID. There is no nested binding.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velribex.R;

public final class CustomBottomNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, and found by ID like the other children.
   */
  @NonNull
  public final ImageView camera;

  /**
   * A ConstraintLayout found by ID below the root; it is a different field from customBottomNav,
   * which is the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout converter;

  @NonNull
  public final ImageView converterImage;

  @NonNull
  public final TextView converterText;

  /**
   * The root view cast to ConstraintLayout; it is the same object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout customBottomNav;

  @NonNull
  public final LinearLayout files;

  @NonNull
  public final ImageView filesImage;

  @NonNull
  public final TextView filesText;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final MaterialCardView toolCardview;

  /**
   * Private; bind is the only caller and supplies the eleven views plus the root.
   */
  private CustomBottomNavBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView camera,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout converter,
      @NonNull ImageView converterImage, @NonNull TextView converterText,
      @NonNull ConstraintLayout customBottomNav, @NonNull LinearLayout files,
      @NonNull ImageView filesImage, @NonNull TextView filesText,
      @NonNull LinearLayout linearLayout4, @NonNull MaterialCardView toolCardview) {
    this.rootView = rootView;
    this.camera = camera;
    this.constraintLayout = constraintLayout;
    this.converter = converter;
    this.converterImage = converterImage;
    this.converterText = converterText;
    this.customBottomNav = customBottomNav;
    this.files = files;
    this.filesImage = filesImage;
    this.filesText = filesText;
    this.linearLayout4 = linearLayout4;
    this.toolCardview = toolCardview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is never attached during inflation. If attachToParent is true, addView
    // does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBottomNavBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed sequence, and id always holds the ID of the current one. If both
    // files and files_text were missing, the break would happen at files, and only files would be
    // reported.
    missingId: {
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // A view with this ID that is not a ConstraintLayout makes this assignment throw
      // ClassCastException.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.converter;
      LinearLayout converter = ViewBindings.findChildViewById(rootView, id);
      if (converter == null) {
        break missingId;
      }

      id = R.id.converter_image;
      ImageView converterImage = ViewBindings.findChildViewById(rootView, id);
      if (converterImage == null) {
        break missingId;
      }

      id = R.id.converter_text;
      TextView converterText = ViewBindings.findChildViewById(rootView, id);
      if (converterText == null) {
        break missingId;
      }

      // This cast has no null check; it throws ClassCastException if the root of custom_bottom_nav
      // is a different layout type.
      ConstraintLayout customBottomNav = (ConstraintLayout) rootView;

      id = R.id.files;
      LinearLayout files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.filesImage;
      ImageView filesImage = ViewBindings.findChildViewById(rootView, id);
      if (filesImage == null) {
        break missingId;
      }

      id = R.id.files_text;
      TextView filesText = ViewBindings.findChildViewById(rootView, id);
      if (filesText == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.toolCardview;
      // The field type is MaterialCardView, so a view with this ID of another class fails here.
      MaterialCardView toolCardview = ViewBindings.findChildViewById(rootView, id);
      if (toolCardview == null) {
        break missingId;
      }

      return new CustomBottomNavBinding((ConstraintLayout) rootView, camera, constraintLayout,
          converter, converterImage, converterText, customBottomNav, files, filesImage, filesText,
          linearLayout4, toolCardview);
    }
    // getResourceName gives the package:type/entry form of the ID that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
