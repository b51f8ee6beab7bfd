/*
 * Binds an error-page layout whose LinearLayout root holds a retry view and an error image. It is
 * used on its own, and ComboActivityWebContentBinding.bind also calls bind here on its
 * view_error_page child. A missing id below that child is therefore reported from this class.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privetec.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComboLayoutErrorPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class can carry btn_retry. Callers that need
     * button-specific methods must cast it.
     */
    @NonNull
    public final View btnRetry;

    @NonNull
    public final ImageView ivPageError;

    private ComboLayoutErrorPageBinding(@NonNull LinearLayout rootView, @NonNull View btnRetry,
                                        @NonNull ImageView ivPageError) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.ivPageError = ivPageError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComboLayoutErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboLayoutErrorPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.combo_layout_error_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboLayoutErrorPageBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so it names the missing one on failure.
        int id;
        missingId: {
            id = R.id.btn_retry;
            // The retry view is checked before the image, so when both are absent the message
            // names btn_retry.
            View btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.iv_page_error;
            ImageView ivPageError = ViewBindings.findChildViewById(rootView, id);
            if (ivPageError == null) {
                break missingId;
            }

            // When called from the web-content screen, the view passed in is the included
            // view_error_page. It must be a LinearLayout, or this cast throws ClassCastException.
            return new ComboLayoutErrorPageBinding((LinearLayout) rootView, btnRetry, ivPageError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
