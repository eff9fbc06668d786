/*
 * Binds item_ai_pdf_input, a prompt entry made of a card, an EditText, a button row and two
 * TextView buttons. Its ConstraintLayout root is exposed twice, through getRoot and as
 * emailAiPromptLayout, because bind takes that field from the root itself instead of a child
 * lookup. inflate produces the root and hands it to bind. bind resolves the five children below
 * the root, throws for the first one missing, and builds the binding with the root passed in both
 * positions.
 */
package com.velribex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velribex.R;

/**
 * ViewBinding for {@code item_ai_pdf_input.xml}.
 */
public final class ItemAiPdfInputBinding implements ViewBinding {

    /**
     * Same object as emailAiPromptLayout; both come from the single cast in bind.
     */
    @NonNull private final ConstraintLayout rootView;

    /** Card that wraps the prompt input */
    @NonNull public final MaterialCardView aiPromptCard;

    /** "Cancel" button */
    @NonNull public final TextView btnCancel;

    /** Send-to-AI button */
    @NonNull public final TextView btnSendToAi;

    /** The root ConstraintLayout itself */
    @NonNull public final ConstraintLayout emailAiPromptLayout;

    /** Prompt text field */
    @NonNull public final EditText etAiPrompt;

    /** Layout containing the buttons */
    @NonNull public final LinearLayout layoutButtons;

    /**
     * rootView and emailAiPromptLayout are separate parameters, but bind passes the same
     * ConstraintLayout to both.
     */
    private ItemAiPdfInputBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView aiPromptCard,
            @NonNull TextView btnCancel,
            @NonNull TextView btnSendToAi,
            @NonNull ConstraintLayout emailAiPromptLayout,
            @NonNull EditText etAiPrompt,
            @NonNull LinearLayout layoutButtons) {
        this.rootView            = rootView;
        this.aiPromptCard        = aiPromptCard;
        this.btnCancel           = btnCancel;
        this.btnSendToAi         = btnSendToAi;
        this.emailAiPromptLayout = emailAiPromptLayout;
        this.etAiPrompt          = etAiPrompt;
        this.layoutButtons       = layoutButtons;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() { return rootView; }

    /**
     * Inflate without attaching to a parent.
     */
    @NonNull
    public static ItemAiPdfInputBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's own layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate, optionally attaching to {@code parent}.
     */
    @NonNull
    public static ItemAiPdfInputBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; addView attaches afterwards, so the return value
        // is the item root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_ai_pdf_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiPdfInputBinding bind(@NonNull View rootView) {
        int id;

        // The lookups run in this order, and the first missing id is the one reported.
        id = R.id.aiPromptCard;
        MaterialCardView aiPromptCard = ViewBindings.findChildViewById(rootView, id);
        if (aiPromptCard == null) throw nullPtr(rootView, id);

        id = R.id.btnCancel;
        TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
        if (btnCancel == null) throw nullPtr(rootView, id);

        id = R.id.btnSendToAi;
        TextView btnSendToAi = ViewBindings.findChildViewById(rootView, id);
        if (btnSendToAi == null) throw nullPtr(rootView, id);

        // root IS the emailAiPromptLayout (ConstraintLayout) — cast it once
        ConstraintLayout emailAiPromptLayout = (ConstraintLayout) rootView;

        // The cast to ConstraintLayout above sits between the lookups. A root of another type
        // therefore throws ClassCastException after the first three children were found but before
        // etAiPrompt is checked.
        id = R.id.etAiPrompt;
        EditText etAiPrompt = ViewBindings.findChildViewById(rootView, id);
        if (etAiPrompt == null) throw nullPtr(rootView, id);

        id = R.id.layoutButtons;
        LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
        if (layoutButtons == null) throw nullPtr(rootView, id);

        // The root goes in twice, as rootView and as emailAiPromptLayout, so getRoot and that
        // field return the same view.
        return new ItemAiPdfInputBinding(
                emailAiPromptLayout,
                aiPromptCard, btnCancel, btnSendToAi,
                emailAiPromptLayout, etAiPrompt, layoutButtons);
    }

    /**
     * The message ends with the full resource name of the id that was not found.
     */
    private static NullPointerException nullPtr(View r, int id) {
        return new NullPointerException("Missing required view with ID: " + r.getResources().getResourceName(id));
    }
}
