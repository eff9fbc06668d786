/*
 * Binds the main screen, which holds two included layouts (a bottom navigation bar and a toolbar)
 * and a FragmentContainerView that hosts fragments. inflate builds the layout and passes its root
 * to bind. bind wraps each include in its own binding and returns only when all three required ids
 * are found.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velribex.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object as main, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both this field and customToolBarLayout are nested bindings, so their inner views are reached
   * through them rather than directly here.
   */
  @NonNull
  public final CustomBottomNavBinding customBottomNav;

  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout main;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBottomNavBinding customBottomNav,
      @NonNull CustomToolbarBinding customToolBarLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.customBottomNav = customBottomNav;
    this.customToolBarLayout = customToolBarLayout;
    this.fragmentContainer = fragmentContainer;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is bound; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still set, so the exception names
    // exactly that id; the bottom nav is checked first, then the toolbar, then the fragment
    // container.
    missingId: {
      id = R.id.customBottomNav;
      View customBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (customBottomNav == null) {
        break missingId;
      }
      CustomBottomNavBinding binding_customBottomNav = CustomBottomNavBinding.bind(customBottomNav);

      id = R.id.customToolBarLayout;
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root serves as main; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, binding_customBottomNav,
          binding_customToolBarLayout, fragmentContainer, main);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
