/*
 * Binds the fragment_converters layout to twenty-one typed child fields: sixteen LinearLayouts,
 * two TextViews, a ScrollView, a FrameLayout and a CardView. The inflate overloads inflate the
 * layout with a ConstraintLayout root and pass that root to bind. bind looks up all twenty-one ids
 * in the order the fields are declared and throws on the first one it cannot find. A binding is
 * only constructed when every child is present, and its final fields then keep those same
 * references, so callers can reach the views without null checks.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velribex.R;

/**
 * ViewBinding for {@code fragment_converters.xml}.
 */
public final class FragmentConvertersBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    /**
     * Bound to R.id.aiToPdf, paired with aiToPdfLayout from R.id.aiToPdf_layout; unlike most pairs
     * below, the first id of this pair and of the aiWriter pair has no _card suffix.
     */
    @NonNull public final LinearLayout aiToPdf;

    @NonNull public final LinearLayout aiToPdfLayout;

    /**
     * Bound to R.id.aiWriter; its partner aiWriterLayout comes from R.id.aiWriter_layout.
     */
    @NonNull public final LinearLayout aiWriter;

    @NonNull public final LinearLayout aiWriterLayout;

    /**
     * A TextView, not a layout, although it sits among the LinearLayouts; bind assigns it to a
     * TextView local, so the view at this id must be a TextView or subclass.
     */
    @NonNull public final TextView convertImages;

    /**
     * Each _card field is found by an id ending in _card and its partner by one ending in _layout,
     * e.g. R.id.docToPdf_card gives docToPdfCard and R.id.docToPdf_layout gives docToPdfLayout.
     * Renaming an id in the XML needs the matching change in bind.
     */
    @NonNull public final LinearLayout docToPdfCard;

    @NonNull public final LinearLayout docToPdfLayout;

    /**
     * Bound to R.id.excelToPdf_card, with excelToPdfLayout from R.id.excelToPdf_layout.
     */
    @NonNull public final LinearLayout excelToPdfCard;

    @NonNull public final LinearLayout excelToPdfLayout;

    /**
     * Bound to R.id.jpgToPdf_card, with jpgToPdfLayout from R.id.jpgToPdf_layout.
     */
    @NonNull public final LinearLayout jpgToPdfCard;

    @NonNull public final LinearLayout jpgToPdfLayout;

    /** ScrollView with id {@code linearLayout} */
    @NonNull public final ScrollView linearLayout;

    /** Container for the native ad */
    @NonNull public final FrameLayout nativeAdFrame;

    /**
     * Bound to R.id.pdfToDoc_card, with pdfToDocLayout from R.id.pdfToDoc_layout.
     */
    @NonNull public final LinearLayout pdfToDocCard;

    @NonNull public final LinearLayout pdfToDocLayout;

    /**
     * Bound to R.id.pngToPdf_card, with pngToPdfLayout from R.id.pngToPdf_layout.
     */
    @NonNull public final LinearLayout pngToPdfCard;

    @NonNull public final LinearLayout pngToPdfLayout;

    /**
     * Typed as the androidx CardView, so the view at R.id.port1_icon must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull public final CardView port1Icon;

    @NonNull public final TextView toolbarTitle;

    /**
     * Bound to R.id.webToPd_card, while its partner webToPdfLayout comes from
     * R.id.webToPdf_layout; both field names follow their ids exactly as written.
     */
    @NonNull public final LinearLayout webToPdCard;

    @NonNull public final LinearLayout webToPdfLayout;

    /**
     * The twenty-two parameters must be passed in exactly this order. Sixteen of them are
     * LinearLayout, so a misplaced argument compiles and binds a field to the wrong view.
     */
    private FragmentConvertersBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout aiToPdf,
            @NonNull LinearLayout aiToPdfLayout,
            @NonNull LinearLayout aiWriter,
            @NonNull LinearLayout aiWriterLayout,
            @NonNull TextView convertImages,
            @NonNull LinearLayout docToPdfCard,
            @NonNull LinearLayout docToPdfLayout,
            @NonNull LinearLayout excelToPdfCard,
            @NonNull LinearLayout excelToPdfLayout,
            @NonNull LinearLayout jpgToPdfCard,
            @NonNull LinearLayout jpgToPdfLayout,
            @NonNull ScrollView linearLayout,
            @NonNull FrameLayout nativeAdFrame,
            @NonNull LinearLayout pdfToDocCard,
            @NonNull LinearLayout pdfToDocLayout,
            @NonNull LinearLayout pngToPdfCard,
            @NonNull LinearLayout pngToPdfLayout,
            @NonNull CardView port1Icon,
            @NonNull TextView toolbarTitle,
            @NonNull LinearLayout webToPdCard,
            @NonNull LinearLayout webToPdfLayout) {
        // Plain assignments with no checks; non-null values are guaranteed by bind, the only
        // caller.
        this.rootView       = rootView;
        this.aiToPdf        = aiToPdf;
        this.aiToPdfLayout  = aiToPdfLayout;
        this.aiWriter       = aiWriter;
        this.aiWriterLayout = aiWriterLayout;
        this.convertImages  = convertImages;
        this.docToPdfCard   = docToPdfCard;
        this.docToPdfLayout = docToPdfLayout;
        this.excelToPdfCard = excelToPdfCard;
        this.excelToPdfLayout = excelToPdfLayout;
        this.jpgToPdfCard   = jpgToPdfCard;
        this.jpgToPdfLayout = jpgToPdfLayout;
        this.linearLayout   = linearLayout;
        this.nativeAdFrame  = nativeAdFrame;
        this.pdfToDocCard   = pdfToDocCard;
        this.pdfToDocLayout = pdfToDocLayout;
        this.pngToPdfCard   = pngToPdfCard;
        this.pngToPdfLayout = pngToPdfLayout;
        this.port1Icon      = port1Icon;
        this.toolbarTitle   = toolbarTitle;
        this.webToPdCard    = webToPdCard;
        this.webToPdfLayout = webToPdfLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Always the root view handed to bind, never one of the child fields.
        return rootView;
    }

    /** Inflate without attaching to a parent. */
    @NonNull
    public static FragmentConvertersBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching: the root comes back detached, and its own layout_
        // attributes are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate, optionally attaching to {@code parent}.
     */
    @NonNull
    public static FragmentConvertersBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root. The optional parent only
        // lends layout params until addView below attaches the root, and attaching with a null
        // parent fails at that call.
        View root = inflater.inflate(R.layout.fragment_converters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConvertersBinding bind(@NonNull View rootView) {
        int id;

        // The same local id is overwritten before each of the twenty-one lookups, so the exception
        // names the id that was being sought when it failed.
        id = R.id.aiToPdf;
        LinearLayout aiToPdf = ViewBindings.findChildViewById(rootView, id);
        if (aiToPdf == null) throw nullPtr(rootView, id);

        id = R.id.aiToPdf_layout;
        LinearLayout aiToPdfLayout = ViewBindings.findChildViewById(rootView, id);
        if (aiToPdfLayout == null) throw nullPtr(rootView, id);

        id = R.id.aiWriter;
        LinearLayout aiWriter = ViewBindings.findChildViewById(rootView, id);
        if (aiWriter == null) throw nullPtr(rootView, id);

        id = R.id.aiWriter_layout;
        LinearLayout aiWriterLayout = ViewBindings.findChildViewById(rootView, id);
        if (aiWriterLayout == null) throw nullPtr(rootView, id);

        id = R.id.convertImages;
        TextView convertImages = ViewBindings.findChildViewById(rootView, id);
        if (convertImages == null) throw nullPtr(rootView, id);

        id = R.id.docToPdf_card;
        LinearLayout docToPdfCard = ViewBindings.findChildViewById(rootView, id);
        if (docToPdfCard == null) throw nullPtr(rootView, id);

        id = R.id.docToPdf_layout;
        LinearLayout docToPdfLayout = ViewBindings.findChildViewById(rootView, id);
        if (docToPdfLayout == null) throw nullPtr(rootView, id);

        id = R.id.excelToPdf_card;
        LinearLayout excelToPdfCard = ViewBindings.findChildViewById(rootView, id);
        if (excelToPdfCard == null) throw nullPtr(rootView, id);

        id = R.id.excelToPdf_layout;
        LinearLayout excelToPdfLayout = ViewBindings.findChildViewById(rootView, id);
        if (excelToPdfLayout == null) throw nullPtr(rootView, id);

        id = R.id.jpgToPdf_card;
        LinearLayout jpgToPdfCard = ViewBindings.findChildViewById(rootView, id);
        if (jpgToPdfCard == null) throw nullPtr(rootView, id);

        id = R.id.jpgToPdf_layout;
        LinearLayout jpgToPdfLayout = ViewBindings.findChildViewById(rootView, id);
        if (jpgToPdfLayout == null) throw nullPtr(rootView, id);

        // The id linearLayout is looked up as a ScrollView; any other class there makes this
        // assignment throw ClassCastException instead of the missing-view message.
        id = R.id.linearLayout;
        ScrollView linearLayout = ViewBindings.findChildViewById(rootView, id);
        if (linearLayout == null) throw nullPtr(rootView, id);

        // The resource id native_ad_frame maps to the field nativeAdFrame.
        id = R.id.native_ad_frame;
        FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
        if (nativeAdFrame == null) throw nullPtr(rootView, id);

        id = R.id.pdfToDoc_card;
        LinearLayout pdfToDocCard = ViewBindings.findChildViewById(rootView, id);
        if (pdfToDocCard == null) throw nullPtr(rootView, id);

        id = R.id.pdfToDoc_layout;
        LinearLayout pdfToDocLayout = ViewBindings.findChildViewById(rootView, id);
        if (pdfToDocLayout == null) throw nullPtr(rootView, id);

        id = R.id.pngToPdf_card;
        LinearLayout pngToPdfCard = ViewBindings.findChildViewById(rootView, id);
        if (pngToPdfCard == null) throw nullPtr(rootView, id);

        id = R.id.pngToPdf_layout;
        LinearLayout pngToPdfLayout = ViewBindings.findChildViewById(rootView, id);
        if (pngToPdfLayout == null) throw nullPtr(rootView, id);

        // The resource id port1_icon maps to the field port1Icon.
        id = R.id.port1_icon;
        CardView port1Icon = ViewBindings.findChildViewById(rootView, id);
        if (port1Icon == null) throw nullPtr(rootView, id);

        id = R.id.toolbarTitle;
        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
        if (toolbarTitle == null) throw nullPtr(rootView, id);

        id = R.id.webToPd_card;
        LinearLayout webToPdCard = ViewBindings.findChildViewById(rootView, id);
        if (webToPdCard == null) throw nullPtr(rootView, id);

        id = R.id.webToPdf_layout;
        LinearLayout webToPdfLayout = ViewBindings.findChildViewById(rootView, id);
        if (webToPdfLayout == null) throw nullPtr(rootView, id);

        // Argument order mirrors the constructor's parameter order. The root cast to
        // ConstraintLayout happens last, after every child was found.
        return new FragmentConvertersBinding(
                (ConstraintLayout) rootView,
                aiToPdf, aiToPdfLayout,
                aiWriter, aiWriterLayout,
                convertImages,
                docToPdfCard, docToPdfLayout,
                excelToPdfCard, excelToPdfLayout,
                jpgToPdfCard, jpgToPdfLayout,
                linearLayout,
                nativeAdFrame,
                pdfToDocCard, pdfToDocLayout,
                pngToPdfCard, pngToPdfLayout,
                port1Icon,
                toolbarTitle,
                webToPdCard, webToPdfLayout);
    }

    /**
     * Returns rather than throws, so each check reads throw nullPtr(...); the message carries the
     * full resource name, such as one ending in id/toolbarTitle.
     */
    private static NullPointerException nullPtr(View root, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
