/*
 * Wraps the activity_ai_writer layout so callers reach its views through typed final fields
 * instead of repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads or passes an already inflated tree to bind, and both paths end in bind. bind resolves
 * every id under the root, wraps the nested toolbar view with CustomToolbarBinding, and passes all
 * results to the private constructor. If any id is absent, bind throws before an object exists, so
 * a binding instance never holds a partly resolved set of views.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.velribex.R;

/**
 * Holds one reference per required view. It keeps no other state, and every field is final, so the
 * object does not change after construction.
 */
public final class ActivityAiWriterBinding implements ViewBinding {
  /**
   * Root of the tree that bind searched. getRoot returns it with its ConstraintLayout type rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar aiProgress;

  /**
   * The nine card fields and the nine tv fields below are each filled by a separate lookup in
   * bind. A layout change that drops any one of them makes binding fail as a whole rather than
   * leaving that field null.
   */
  @NonNull
  public final MaterialCardView cardBlog;

  @NonNull
  public final MaterialCardView cardCasual;

  @NonNull
  public final MaterialCardView cardEmail;

  @NonNull
  public final MaterialCardView cardFriendly;

  @NonNull
  public final MaterialCardView cardLarge;

  @NonNull
  public final MaterialCardView cardMedium;

  @NonNull
  public final MaterialCardView cardProfessional;

  @NonNull
  public final MaterialCardView cardShort;

  @NonNull
  public final MaterialCardView cardSocial;

  @NonNull
  public final TextView convertImages;

  /**
   * Not a view but a nested binding built from the view with id customToolBarLayout, so the
   * toolbar's own views are reached through this object.
   */
  @NonNull
  public final CustomToolbarBinding customToolBarLayout;

  @NonNull
  public final TextInputEditText etPrompt;

  @NonNull
  public final Spinner languageSpinner;

  /**
   * The field name is camelCase but the layout id it comes from is native_ad_frame. Renaming only
   * one side breaks the lookup in bind.
   */
  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final TextView tvBlog;

  @NonNull
  public final TextView tvCasual;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFriendly;

  @NonNull
  public final TextView tvLarge;

  @NonNull
  public final TextView tvMedium;

  @NonNull
  public final TextView tvProfessional;

  @NonNull
  public final TextView tvShort;

  @NonNull
  public final TextView tvSocial;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAiWriterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar aiProgress, @NonNull MaterialCardView cardBlog,
      @NonNull MaterialCardView cardCasual, @NonNull MaterialCardView cardEmail,
      @NonNull MaterialCardView cardFriendly, @NonNull MaterialCardView cardLarge,
      @NonNull MaterialCardView cardMedium, @NonNull MaterialCardView cardProfessional,
      @NonNull MaterialCardView cardShort, @NonNull MaterialCardView cardSocial,
      @NonNull TextView convertImages, @NonNull CustomToolbarBinding customToolBarLayout,
      @NonNull TextInputEditText etPrompt, @NonNull Spinner languageSpinner,
      @NonNull FrameLayout nativeAdFrame, @NonNull TextView tvBlog, @NonNull TextView tvCasual,
      @NonNull TextView tvEmail, @NonNull TextView tvFriendly, @NonNull TextView tvLarge,
      @NonNull TextView tvMedium, @NonNull TextView tvProfessional, @NonNull TextView tvShort,
      @NonNull TextView tvSocial) {
    this.rootView = rootView;
    this.aiProgress = aiProgress;
    this.cardBlog = cardBlog;
    this.cardCasual = cardCasual;
    this.cardEmail = cardEmail;
    this.cardFriendly = cardFriendly;
    this.cardLarge = cardLarge;
    this.cardMedium = cardMedium;
    this.cardProfessional = cardProfessional;
    this.cardShort = cardShort;
    this.cardSocial = cardSocial;
    this.convertImages = convertImages;
    this.customToolBarLayout = customToolBarLayout;
    this.etPrompt = etPrompt;
    this.languageSpinner = languageSpinner;
    this.nativeAdFrame = nativeAdFrame;
    this.tvBlog = tvBlog;
    this.tvCasual = tvCasual;
    this.tvEmail = tvEmail;
    this.tvFriendly = tvFriendly;
    this.tvLarge = tvLarge;
    this.tvMedium = tvMedium;
    this.tvProfessional = tvProfessional;
    this.tvShort = tvShort;
    this.tvSocial = tvSocial;
  }

  /**
   * Satisfies ViewBinding by returning the same root object that bind received, so repeated calls
   * return one instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root carries no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityAiWriterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true. Passing parent still lets
   * the inflater build layout params for that parent type, and the explicit addView then attaches
   * the view, so bind always receives the layout's own root rather than the parent. When
   * attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityAiWriterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ai_writer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids in a fixed order and returns the binding only after all of them resolve. rootView
   * must be a ConstraintLayout, or the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static ActivityAiWriterBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block works as an early exit. A break skips the return and leaves id holding the
    // id that failed, which the code after the block turns into a message.
    missingId: {
      id = R.id.aiProgress;
      ProgressBar aiProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiProgress == null) {
        break missingId;
      }

      id = R.id.cardBlog;
      MaterialCardView cardBlog = ViewBindings.findChildViewById(rootView, id);
      if (cardBlog == null) {
        break missingId;
      }

      id = R.id.cardCasual;
      MaterialCardView cardCasual = ViewBindings.findChildViewById(rootView, id);
      if (cardCasual == null) {
        break missingId;
      }

      id = R.id.cardEmail;
      MaterialCardView cardEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardEmail == null) {
        break missingId;
      }

      id = R.id.cardFriendly;
      MaterialCardView cardFriendly = ViewBindings.findChildViewById(rootView, id);
      if (cardFriendly == null) {
        break missingId;
      }

      id = R.id.cardLarge;
      MaterialCardView cardLarge = ViewBindings.findChildViewById(rootView, id);
      if (cardLarge == null) {
        break missingId;
      }

      id = R.id.cardMedium;
      MaterialCardView cardMedium = ViewBindings.findChildViewById(rootView, id);
      if (cardMedium == null) {
        break missingId;
      }

      id = R.id.cardProfessional;
      MaterialCardView cardProfessional = ViewBindings.findChildViewById(rootView, id);
      if (cardProfessional == null) {
        break missingId;
      }

      id = R.id.cardShort;
      MaterialCardView cardShort = ViewBindings.findChildViewById(rootView, id);
      if (cardShort == null) {
        break missingId;
      }

      id = R.id.cardSocial;
      MaterialCardView cardSocial = ViewBindings.findChildViewById(rootView, id);
      if (cardSocial == null) {
        break missingId;
      }

      id = R.id.convertImages;
      TextView convertImages = ViewBindings.findChildViewById(rootView, id);
      if (convertImages == null) {
        break missingId;
      }

      // The toolbar is looked up as a plain View and wrapped at once. Its nested binding is
      // therefore built before the remaining ids are checked.
      id = R.id.customToolBarLayout;
      View customToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolBarLayout == null) {
        break missingId;
      }
      CustomToolbarBinding binding_customToolBarLayout = CustomToolbarBinding.bind(customToolBarLayout);

      id = R.id.etPrompt;
      TextInputEditText etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.languageSpinner;
      Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.tvBlog;
      TextView tvBlog = ViewBindings.findChildViewById(rootView, id);
      if (tvBlog == null) {
        break missingId;
      }

      id = R.id.tvCasual;
      TextView tvCasual = ViewBindings.findChildViewById(rootView, id);
      if (tvCasual == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFriendly;
      TextView tvFriendly = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendly == null) {
        break missingId;
      }

      id = R.id.tvLarge;
      TextView tvLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvLarge == null) {
        break missingId;
      }

      id = R.id.tvMedium;
      TextView tvMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvMedium == null) {
        break missingId;
      }

      id = R.id.tvProfessional;
      TextView tvProfessional = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessional == null) {
        break missingId;
      }

      id = R.id.tvShort;
      TextView tvShort = ViewBindings.findChildViewById(rootView, id);
      if (tvShort == null) {
        break missingId;
      }

      id = R.id.tvSocial;
      TextView tvSocial = ViewBindings.findChildViewById(rootView, id);
      if (tvSocial == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Because the root is cast here and not at entry,
      // a missing view is reported before a wrong root type is.
      return new ActivityAiWriterBinding((ConstraintLayout) rootView, aiProgress, cardBlog,
          cardCasual, cardEmail, cardFriendly, cardLarge, cardMedium, cardProfessional, cardShort,
          cardSocial, convertImages, binding_customToolBarLayout, etPrompt, languageSpinner,
          nativeAdFrame, tvBlog, tvCasual, tvEmail, tvFriendly, tvLarge, tvMedium, tvProfessional,
          tvShort, tvSocial);
    }
    // getResourceName gives the full name in the form package:type/entry. For example, a layout
    // that lacks etPrompt yields a message ending in id/etPrompt instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so a caller that does not catch it fails at bind time
    // instead of later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
