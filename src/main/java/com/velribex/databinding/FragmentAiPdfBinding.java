/*
 * Binds the fragment_ai_pdf screen: five filter buttons, a frame meant to hold a native ad, and a
 * RecyclerView. Inflating and binding are split. The inflate overloads produce the root view and
 * pass it on, while bind walks seven ids under that root in the order the fields are declared.
 * bind either returns a fully populated binding or throws for the first id it cannot find. Each
 * call returns a new binding instance; nothing is cached between calls.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velribex.R;

/**
 * ViewBinding for {@code fragment_ai_pdf.xml}.
 */
public final class FragmentAiPdfBinding implements ViewBinding {

    /**
     * The ConstraintLayout given to bind; all public fields below are its descendants, found with
     * findChildViewById.
     */
    @NonNull private final ConstraintLayout rootView;

    /** "All" button */
    @NonNull public final TextView btnAll;

    /** "DOCX" button */
    @NonNull public final TextView btnDOCX;

    /** "PDF" button */
    @NonNull public final TextView btnPDF;

    /** "TXT" button */
    @NonNull public final TextView btnTXT;

    /** "XLSX" button */
    @NonNull public final TextView btnXLSX;

    /** Container for the native ad */
    @NonNull public final FrameLayout nativeAdFrame;

    /**
     * List view under the root; this binding only locates it and sets no adapter or layout
     * manager.
     */
    @NonNull public final RecyclerView recyclerView;

    /**
     * Takes the children in the same order bind passes them. btnAll through btnXLSX share the
     * TextView type, so swapping two of those arguments still compiles and silently wires a field
     * to the wrong view.
     */
    private FragmentAiPdfBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView btnAll,
            @NonNull TextView btnDOCX,
            @NonNull TextView btnPDF,
            @NonNull TextView btnTXT,
            @NonNull TextView btnXLSX,
            @NonNull FrameLayout nativeAdFrame,
            @NonNull RecyclerView recyclerView) {
        this.rootView    = rootView;
        this.btnAll      = btnAll;
        this.btnDOCX     = btnDOCX;
        this.btnPDF      = btnPDF;
        this.btnTXT      = btnTXT;
        this.btnXLSX     = btnXLSX;
        this.nativeAdFrame = nativeAdFrame;
        this.recyclerView  = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() { return rootView; }

    /** Inflate without attaching to a parent. */
    @NonNull
    public static FragmentAiPdfBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no parent and
        // the root's own layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate, optionally attaching to {@code parent}.
     */
    @NonNull
    public static FragmentAiPdfBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params; attaching is left to addView below, so bind
        // receives the layout root and not the parent.
        View root = inflater.inflate(R.layout.fragment_ai_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAiPdfBinding bind(@NonNull View rootView) {
        int id;

        // Each id is loaded into the shared local before its lookup so nullPtr can name exactly
        // the id that was missing.
        id = R.id.btnAll;
        TextView btnAll = ViewBindings.findChildViewById(rootView, id);
        if (btnAll == null) throw nullPtr(rootView, id);

        id = R.id.btnDOCX;
        TextView btnDOCX = ViewBindings.findChildViewById(rootView, id);
        if (btnDOCX == null) throw nullPtr(rootView, id);

        id = R.id.btnPDF;
        TextView btnPDF = ViewBindings.findChildViewById(rootView, id);
        if (btnPDF == null) throw nullPtr(rootView, id);

        id = R.id.btnTXT;
        TextView btnTXT = ViewBindings.findChildViewById(rootView, id);
        if (btnTXT == null) throw nullPtr(rootView, id);

        id = R.id.btnXLSX;
        TextView btnXLSX = ViewBindings.findChildViewById(rootView, id);
        if (btnXLSX == null) throw nullPtr(rootView, id);

        // The resource id native_ad_frame becomes the field nativeAdFrame; field names follow ids
        // with underscores turned into camel case.
        id = R.id.native_ad_frame;
        FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
        if (nativeAdFrame == null) throw nullPtr(rootView, id);

        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) throw nullPtr(rootView, id);

        // The cast comes last, so a wrong root type surfaces as ClassCastException only when all
        // seven children exist.
        return new FragmentAiPdfBinding(
                (ConstraintLayout) rootView,
                btnAll, btnDOCX, btnPDF, btnTXT, btnXLSX,
                nativeAdFrame, recyclerView);
    }

    /**
     * Returns the exception for the caller to throw; the message ends with the full resource name
     * of the missing id.
     */
    private static NullPointerException nullPtr(View root, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
