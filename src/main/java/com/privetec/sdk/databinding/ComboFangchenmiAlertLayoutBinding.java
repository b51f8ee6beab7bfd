/*
 * Binds an alert layout whose RelativeLayout root holds a title, a content text and a single
 * ComboButton. It uses the same three ids as ComboAlertLayoutBinding's title, content and left
 * button. It expects no right button or divider, so bind succeeds on a layout that has only these
 * three. Both inflate methods pass the root of combo_fangchenmi_alert_layout to bind.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privetec.sdk.R;
import com.privetec.sdk.combo.widget.ComboButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComboFangchenmiAlertLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ComboButton comboAlertDialogBtnLeft;

    @NonNull
    public final TextView comboAlertDialogTvContent;

    @NonNull
    public final TextView comboAlertDialogTvTitle;

    private ComboFangchenmiAlertLayoutBinding(@NonNull RelativeLayout rootView,
                                              @NonNull ComboButton comboAlertDialogBtnLeft,
                                              @NonNull TextView comboAlertDialogTvContent,
                                              @NonNull TextView comboAlertDialogTvTitle) {
        this.rootView = rootView;
        this.comboAlertDialogBtnLeft = comboAlertDialogBtnLeft;
        this.comboAlertDialogTvContent = comboAlertDialogTvContent;
        this.comboAlertDialogTvTitle = comboAlertDialogTvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComboFangchenmiAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated root detached and without parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboFangchenmiAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root, so bind can search under it. A true
        // attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.combo_fangchenmi_alert_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboFangchenmiAlertLayoutBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so it names the missing one on failure.
        int id;
        missingId: {
            id = R.id.combo_alert_dialog_btn_left;
            // Lookups run in field order: button, then content, then title. The first absent one
            // decides the message.
            ComboButton comboAlertDialogBtnLeft = ViewBindings.findChildViewById(rootView, id);
            if (comboAlertDialogBtnLeft == null) {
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

            // Unlike ComboAlertLayoutBinding, this casts the root to RelativeLayout. Binding this
            // class to a LinearLayout root that has all three ids still throws ClassCastException.
            return new ComboFangchenmiAlertLayoutBinding((RelativeLayout) rootView, comboAlertDialogBtnLeft,
                    comboAlertDialogTvContent, comboAlertDialogTvTitle);
        }
        // Example: if only the title is missing, id holds R.id.combo_alert_dialog_tv_title and the
        // message ends in "id/combo_alert_dialog_tv_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
