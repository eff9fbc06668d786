/*
 * Wraps the view tree of the dialog_convert_format layout and exposes its four required child
 * views as typed final fields. A caller gets an instance from one of the inflate overloads, which
 * inflate the layout and then delegate to bind, or by passing an already inflated root straight to
 * bind. bind looks up each child by id below the root and stops at the first one absent, so a
 * returned binding never holds a null view.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velribex.R;

/**
 * ViewBinding for {@code dialog_convert_format.xml}.
 */
public final class DialogConvertFormatBinding implements ViewBinding {

    /**
     * Returned by getRoot, so callers attach or show this view rather than any of the child
     * fields.
     */
    @NonNull private final ConstraintLayout rootView;

    /** "To DOCX" button */
    @NonNull public final TextView btnToDocx;

    /** "To PDF" button */
    @NonNull public final TextView btnToPdf;

    /** Dialog title */
    @NonNull public final TextView dialogTitle;

    /** Conversion progress indicator */
    @NonNull public final ProgressBar progressConvert;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded.
     */
    private DialogConvertFormatBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView btnToDocx,
            @NonNull TextView btnToPdf,
            @NonNull TextView dialogTitle,
            @NonNull ProgressBar progressConvert) {
        this.rootView        = rootView;
        this.btnToDocx       = btnToDocx;
        this.btnToPdf        = btnToPdf;
        this.dialogTitle     = dialogTitle;
        this.progressConvert = progressConvert;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() { return rootView; }

    /** Inflate without attaching. */
    @NonNull
    public static DialogConvertFormatBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_width and layout_height attributes are not turned
        // into layout params.
        return inflate(inflater, null, false);
    }

    /** Inflate, optionally attach to parent. */
    @NonNull
    public static DialogConvertFormatBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true: a non-null parent only
        // supplies layout params, and addView on the next line does the attaching, so inflate
        // returns the layout root and not the parent. attachToParent true therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_convert_format, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogConvertFormatBinding bind(@NonNull View rootView) {
        int id;

        // id is reassigned before each lookup so that the exception names the id that just failed.
        id = R.id.btnToDocx;
        TextView btnToDocx = ViewBindings.findChildViewById(rootView, id);
        if (btnToDocx == null) throw nullPtr(rootView, id);

        id = R.id.btnToPdf;
        TextView btnToPdf = ViewBindings.findChildViewById(rootView, id);
        if (btnToPdf == null) throw nullPtr(rootView, id);

        id = R.id.dialogTitle;
        TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
        if (dialogTitle == null) throw nullPtr(rootView, id);

        id = R.id.progressConvert;
        ProgressBar progressConvert = ViewBindings.findChildViewById(rootView, id);
        if (progressConvert == null) throw nullPtr(rootView, id);

        // The cast expects the layout root to be a ConstraintLayout and runs only after all four
        // children were found.
        return new DialogConvertFormatBinding(
                (ConstraintLayout) rootView,
                btnToDocx, btnToPdf, dialogTitle, progressConvert);
    }

    /**
     * Builds the exception rather than throwing it, so callers write throw nullPtr(...); the
     * message ends with the full resource name in package:id/entry form.
     */
    private static NullPointerException nullPtr(View v, int id) {
        return new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));
    }
}
