/*
 * Wraps the activity_camera_capture layout, whose root is a FrameLayout, in typed fields for its
 * camera preview, buttons, image list and other views. Callers get an instance from inflate or
 * bind, and inflate always ends in bind. bind looks up each id in turn, then either builds the
 * binding or throws with the name of the first id it could not find.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velribex.R;

/**
 * Immutable holder of one reference per view. All fields are final and are set once by the private
 * constructor.
 */
public final class ActivityCameraCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView brightnessLevel;

  /**
   * The same object as the root. bind assigns it from rootView instead of looking up an id, so
   * this field and getRoot return one view.
   */
  @NonNull
  public final FrameLayout cameraLayout;

  @NonNull
  public final MaterialCardView captureImage;

  @NonNull
  public final Button captureImageButton;

  @NonNull
  public final Button convertButton;

  @NonNull
  public final RecyclerView imagePreviewRecycler;

  @NonNull
  public final ImageView ivFlashToggle;

  @NonNull
  public final ImageView ivback;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final MaterialCardView toolCardview;

  /**
   * Private, so only bind calls it, after every lookup has returned non-null.
   */
  private ActivityCameraCaptureBinding(@NonNull FrameLayout rootView,
      @NonNull TextView brightnessLevel, @NonNull FrameLayout cameraLayout,
      @NonNull MaterialCardView captureImage, @NonNull Button captureImageButton,
      @NonNull Button convertButton, @NonNull RecyclerView imagePreviewRecycler,
      @NonNull ImageView ivFlashToggle, @NonNull ImageView ivback,
      @NonNull LinearLayout layoutButtons, @NonNull PreviewView previewView,
      @NonNull MaterialCardView toolCardview) {
    this.rootView = rootView;
    this.brightnessLevel = brightnessLevel;
    this.cameraLayout = cameraLayout;
    this.captureImage = captureImage;
    this.captureImageButton = captureImageButton;
    this.convertButton = convertButton;
    this.imagePreviewRecycler = imagePreviewRecycler;
    this.ivFlashToggle = ivFlashToggle;
    this.ivback = ivback;
    this.layoutButtons = layoutButtons;
    this.previewView = previewView;
    this.toolCardview = toolCardview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to get matching layout params. Attachment is done by
   * the explicit addView, so bind receives the inflated root itself. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because it is cast twice: once for cameraLayout and once for
   * the root passed to the constructor.
   */
  @NonNull
  public static ActivityCameraCaptureBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break from any failed lookup lands after this block, with id still naming the view that
    // was not found.
    missingId: {
      id = R.id.brightnessLevel;
      TextView brightnessLevel = ViewBindings.findChildViewById(rootView, id);
      if (brightnessLevel == null) {
        break missingId;
      }

      // This cast runs partway through the lookups. A root of the wrong type therefore throws
      // ClassCastException before captureImage and the later ids are checked, while a missing
      // brightnessLevel is still reported first.
      FrameLayout cameraLayout = (FrameLayout) rootView;

      id = R.id.captureImage;
      MaterialCardView captureImage = ViewBindings.findChildViewById(rootView, id);
      if (captureImage == null) {
        break missingId;
      }

      id = R.id.captureImageButton;
      Button captureImageButton = ViewBindings.findChildViewById(rootView, id);
      if (captureImageButton == null) {
        break missingId;
      }

      id = R.id.convertButton;
      Button convertButton = ViewBindings.findChildViewById(rootView, id);
      if (convertButton == null) {
        break missingId;
      }

      id = R.id.imagePreviewRecycler;
      RecyclerView imagePreviewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewRecycler == null) {
        break missingId;
      }

      id = R.id.ivFlashToggle;
      ImageView ivFlashToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashToggle == null) {
        break missingId;
      }

      id = R.id.ivback;
      ImageView ivback = ViewBindings.findChildViewById(rootView, id);
      if (ivback == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.toolCardview;
      MaterialCardView toolCardview = ViewBindings.findChildViewById(rootView, id);
      if (toolCardview == null) {
        break missingId;
      }

      return new ActivityCameraCaptureBinding((FrameLayout) rootView, brightnessLevel, cameraLayout,
          captureImage, captureImageButton, convertButton, imagePreviewRecycler, ivFlashToggle,
          ivback, layoutButtons, previewView, toolCardview);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view, such as id/previewView when the preview is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
