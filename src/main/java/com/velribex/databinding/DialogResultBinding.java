/*
 * Holds the dialog_result layout, rooted in a MaterialCardView, together with its close, copy and
 * share controls and the result text view. The inflate overloads inflate the layout and hand the
 * root to bind, and bind can also be called directly on a root inflated elsewhere. Both paths end
 * in bind, which resolves the four children by id and throws before constructing anything if one
 * is missing.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velribex.R;

/**
 * ViewBinding for {@code dialog_result.xml}.
 */
public final class DialogResultBinding implements ViewBinding {

    /**
     * The card itself; getRoot exposes it with its concrete MaterialCardView type, so callers can
     * style the card without a cast.
     */
    @NonNull private final MaterialCardView rootView;

    /** Close button */
    @NonNull public final TextView btnClose;

    /** Copy button */
    @NonNull public final TextView btnCopy;

    /** Share button */
    @NonNull public final TextView btnShare;

    /** Result text */
    @NonNull public final TextView tvResult;

    private DialogResultBinding(
            @NonNull MaterialCardView rootView,
            @NonNull TextView btnClose,
            @NonNull TextView btnCopy,
            @NonNull TextView btnShare,
            @NonNull TextView tvResult) {
        // Only bind calls this constructor, so every field assigned here has already been checked
        // non-null.
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnCopy  = btnCopy;
        this.btnShare = btnShare;
        this.tvResult = tvResult;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() { return rootView; }

    /** Inflate without attaching. */
    @NonNull
    public static DialogResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate, optionally attach to parent. */
    @NonNull
    public static DialogResultBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the card itself, while a non-null parent still
        // supplies its layout params. Passing attachToParent true with a null parent fails at
        // addView, so pass a parent whenever attaching.
        View root = inflater.inflate(R.layout.dialog_result, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogResultBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in this order, so when several ids are missing only the first is reported,
        // btnClose before btnCopy and so on.
        id = R.id.btnClose;
        TextView btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose == null) throw nullPtr(rootView, id);

        id = R.id.btnCopy;
        TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
        if (btnCopy == null) throw nullPtr(rootView, id);

        id = R.id.btnShare;
        TextView btnShare = ViewBindings.findChildViewById(rootView, id);
        if (btnShare == null) throw nullPtr(rootView, id);

        id = R.id.tvResult;
        TextView tvResult = ViewBindings.findChildViewById(rootView, id);
        if (tvResult == null) throw nullPtr(rootView, id);

        // A root that is not a MaterialCardView fails here with ClassCastException rather than the
        // missing-view message.
        return new DialogResultBinding(
                (MaterialCardView) rootView,
                btnClose, btnCopy, btnShare, tvResult);
    }

    /**
     * getResourceName turns the int id into a readable name; an id unknown to the resources makes
     * this call itself throw Resources.NotFoundException.
     */
    private static NullPointerException nullPtr(View v, int id) {
        return new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));
    }
}
