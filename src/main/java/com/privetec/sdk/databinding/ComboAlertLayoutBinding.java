/*
 * Binds an alert layout whose LinearLayout root holds a title, a content text, a divider view and
 * two ComboButton instances. Both inflate overloads build the tree from combo_alert_layout and
 * hand the root to bind. bind resolves the five ids in order and stops at the first one that is
 * missing. A successful bind returns an object whose public final fields keep those views for the
 * life of the binding.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privetec.sdk.R;
import com.privetec.sdk.combo.widget.ComboButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComboAlertLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ComboButton comboAlertDialogBtnLeft;

    @NonNull
    public final ComboButton comboAlertDialogBtnRight;

    @NonNull
    public final View comboAlertDialogLine2;

    @NonNull
    public final TextView comboAlertDialogTvContent;

    @NonNull
    public final TextView comboAlertDialogTvTitle;

    private ComboAlertLayoutBinding(@NonNull LinearLayout rootView, @NonNull ComboButton comboAlertDialogBtnLeft,
                                    @NonNull ComboButton comboAlertDialogBtnRight, @NonNull View comboAlertDialogLine2,
                                    @NonNull TextView comboAlertDialogTvContent,
                                    @NonNull TextView comboAlertDialogTvTitle) {
        this.rootView = rootView;
        this.comboAlertDialogBtnLeft = comboAlertDialogBtnLeft;
        this.comboAlertDialogBtnRight = comboAlertDialogBtnRight;
        this.comboAlertDialogLine2 = comboAlertDialogLine2;
        this.comboAlertDialogTvContent = comboAlertDialogTvContent;
        this.comboAlertDialogTvTitle = comboAlertDialogTvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComboAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent and attachToParent false, so the
        // caller gets back a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboAlertLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToParent is applied by addView below rather than by the inflater. The returned
        // root is therefore always the layout's own view, which bind searches under. A true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.combo_alert_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboAlertLayoutBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so it names the missing one on failure.
        int id;
        missingId: {
            id = R.id.combo_alert_dialog_btn_left;
            // If a view with this id exists but is not a ComboButton, this assignment fails with
            // ClassCastException rather than the missing-view exception.
            ComboButton comboAlertDialogBtnLeft = ViewBindings.findChildViewById(rootView, id);
            if (comboAlertDialogBtnLeft == null) {
                break missingId;
            }

            id = R.id.combo_alert_dialog_btn_right;
            ComboButton comboAlertDialogBtnRight = ViewBindings.findChildViewById(rootView, id);
            if (comboAlertDialogBtnRight == null) {
                break missingId;
            }

            id = R.id.combo_alert_dialog_line2;
            View comboAlertDialogLine2 = ViewBindings.findChildViewById(rootView, id);
            if (comboAlertDialogLine2 == null) {
                break missingId;
            }

            id = R.id.combo_alert_dialog_tv_content;
            TextView comboAlertDialogTvContent = ViewBindings.findChildViewById(rootView, id);
            if (comboAlertDialogTvContent == null) {
                break missingId;
            }

            id = R.id.combo_alert_dialog_tv_title;
            TextView comboAlertDialogTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (comboAlertDialogTvTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root must itself be a LinearLayout,
            // or the cast throws ClassCastException.
            return new ComboAlertLayoutBinding((LinearLayout) rootView, comboAlertDialogBtnLeft,
                    comboAlertDialogBtnRight, comboAlertDialogLine2, comboAlertDialogTvContent,
                    comboAlertDialogTvTitle);
        }
        // The message names the first absent id in lookup order. For example, with both buttons
        // present but combo_alert_dialog_line2 gone, it ends in "id/combo_alert_dialog_line2" even
        // if the title is also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
