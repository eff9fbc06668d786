/*
 * Gives typed access to the custom_toolbar layout, whose root must be a MaterialToolbar. The other
 * bindings call bind on an included view with ID customToolBarLayout, and inflate can also build
 * it standalone. bind casts the root first, then resolves five children by ID, and throws a
 * NullPointerException that names the first missing one.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.velribex.R;

public final class CustomToolbarBinding implements ViewBinding {
  /**
   * getRoot returns this MaterialToolbar; it is the same object as customToolbar.
   */
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar customToolbar;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final MaterialCardView toolCardview;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * bind passes the same root object twice, as rootView and as customToolbar.
   */
  private CustomToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar customToolbar, @NonNull ImageView leftIcon,
      @NonNull ProgressBar loading, @NonNull ImageView rightIcon,
      @NonNull MaterialCardView toolCardview, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.leftIcon = leftIcon;
    this.loading = loading;
    this.rightIcon = rightIcon;
    this.toolCardview = toolCardview;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root stays a MaterialToolbar for the cast in bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    // The cast comes before the labeled block, so a root that is not a MaterialToolbar throws
    // ClassCastException before any child lookup.
    MaterialToolbar customToolbar = (MaterialToolbar) rootView;

    int id;
    // Each step sets id before the search. If loading is absent, for example, the break leaves id
    // equal to R.id.loading, and the message names it.
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.toolCardview;
      MaterialCardView toolCardview = ViewBindings.findChildViewById(rootView, id);
      if (toolCardview == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new CustomToolbarBinding((MaterialToolbar) rootView, customToolbar, leftIcon, loading,
          rightIcon, toolCardview, toolbarTitle);
    }
    // Runs only after a break, turning the failing ID into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
