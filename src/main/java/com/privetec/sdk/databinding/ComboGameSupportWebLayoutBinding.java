/*
 * Wraps a layout whose RelativeLayout root is itself the web-view container. bind therefore does
 * no child lookup, only a null check and a cast, and stores the same view in both fields.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privetec.sdk.R;

import androidx.viewbinding.ViewBinding;

public final class ComboGameSupportWebLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout webViewContainer;

    private ComboGameSupportWebLayoutBinding(@NonNull RelativeLayout rootView,
                                             @NonNull RelativeLayout webViewContainer) {
        this.rootView = rootView;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComboGameSupportWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboGameSupportWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attachToRoot is false. addView then
        // attaches it only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.combo_game_support_web_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboGameSupportWebLayoutBinding bind(@NonNull View rootView) {
        // A null root would pass the cast below and yield a binding with null fields. This check
        // fails first instead, with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // webViewContainer and the private root are the same object. A root that is not a
        // RelativeLayout throws ClassCastException.
        RelativeLayout webViewContainer = (RelativeLayout) rootView;

        return new ComboGameSupportWebLayoutBinding((RelativeLayout) rootView, webViewContainer);
    }
}
