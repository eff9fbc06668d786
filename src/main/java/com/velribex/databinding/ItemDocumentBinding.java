/*
 * Binds item_document, a CardView holding an image and two text views. inflate creates the views
 * and defers to bind, which finds document_image, document_name and document_size below the card.
 * bind throws for the first of these that is missing; otherwise it returns all three as final
 * fields beside the card root.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velribex.R;

/**
 * ViewBinding for {@code item_document.xml}.
 */
public final class ItemDocumentBinding implements ViewBinding {

    /**
     * The card returned by getRoot, with its concrete CardView type.
     */
    @NonNull private final CardView rootView;

    /** Document icon */
    @NonNull public final ImageView documentImage;

    /** Document name */
    @NonNull public final TextView documentName;

    /** Document size */
    @NonNull public final TextView documentSize;

    /**
     * Only bind builds instances, after all three lookups succeed.
     */
    private ItemDocumentBinding(
            @NonNull CardView rootView,
            @NonNull ImageView documentImage,
            @NonNull TextView documentName,
            @NonNull TextView documentSize) {
        this.rootView      = rootView;
        this.documentImage = documentImage;
        this.documentName  = documentName;
        this.documentSize  = documentSize;
    }

    @Override
    @NonNull
    public CardView getRoot() { return rootView; }

    /** Inflate without attaching. */
    @NonNull
    public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the card comes back detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    /** Inflate, optionally attaching to {@code parent}. */
    @NonNull
    public static ItemDocumentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent only supplies layout params here; addView attaches afterwards, so the
        // card, not the parent, is passed to bind.
        View root = inflater.inflate(R.layout.item_document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDocumentBinding bind(@NonNull View rootView) {
        int id;

        // Underscore ids map to camel-case fields, e.g. document_image to documentImage.
        id = R.id.document_image;
        ImageView documentImage = ViewBindings.findChildViewById(rootView, id);
        if (documentImage == null) throw nullPtr(rootView, id);

        id = R.id.document_name;
        TextView documentName = ViewBindings.findChildViewById(rootView, id);
        if (documentName == null) throw nullPtr(rootView, id);

        id = R.id.document_size;
        TextView documentSize = ViewBindings.findChildViewById(rootView, id);
        if (documentSize == null) throw nullPtr(rootView, id);

        // The cast runs last; a root that is not a CardView throws ClassCastException only after
        // all three children were found.
        return new ItemDocumentBinding((CardView) rootView, documentImage, documentName, documentSize);
    }

    /**
     * Returns the exception for bind to throw, naming the missing id by its full resource name.
     */
    private static NullPointerException nullPtr(View root, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
