/*
 * Binds a dialog layout whose RelativeLayout root holds two ComboEditView fields, a submit
 * ComboButton, a close image, an inner RelativeLayout and two TextView labels. Inflation reads
 * combo_dialog_real_name_layout and hands the root to bind. bind checks seven ids one after
 * another and throws on the first that is absent. When all are present, the fields refer to the
 * same view objects that sit in the tree.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privetec.sdk.R;
import com.privetec.sdk.combo.widget.ComboButton;
import com.privetec.sdk.combo.widget.ComboEditView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComboDialogRealNameLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ComboButton btnSubmit;

    @NonNull
    public final ComboEditView etName;

    @NonNull
    public final ComboEditView etNumber;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    private ComboDialogRealNameLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ComboButton btnSubmit,
                                             @NonNull ComboEditView etName, @NonNull ComboEditView etNumber,
                                             @NonNull ImageView ivClose, @NonNull RelativeLayout rlMain,
                                             @NonNull TextView tvTip, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etName = etName;
        this.etNumber = etNumber;
        this.ivClose = ivClose;
        this.rlMain = rlMain;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComboDialogRealNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root carries no parent-derived LayoutParams until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboDialogRealNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind needs. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.combo_dialog_real_name_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboDialogRealNameLayoutBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so it names the missing one on failure.
        int id;
        missingId: {
            id = R.id.btn_submit;
            ComboButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_name;
            ComboEditView etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_number;
            ComboEditView etNumber = ViewBindings.findChildViewById(rootView, id);
            if (etNumber == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rl_main;
            // rl_main is looked up below the root, so it refers to an inner RelativeLayout and is
            // a different object from getRoot().
            RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
            if (rlMain == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast and the constructor run only after all seven ids resolve. A root that is
            // not a RelativeLayout throws ClassCastException here.
            return new ComboDialogRealNameLayoutBinding((RelativeLayout) rootView, btnSubmit, etName, etNumber, ivClose,
                    rlMain, tvTip, tvTitle);
        }
        // Example: for a layout missing only tv_tip, the lookups from btn_submit through rl_main
        // pass. id is left at R.id.tv_tip, so the message ends in "id/tv_tip".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
