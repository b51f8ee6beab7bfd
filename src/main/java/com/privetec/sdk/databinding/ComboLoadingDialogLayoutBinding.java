/*
 * Binds a loading-dialog layout whose LinearLayout root holds one ProgressBar. bind looks up that
 * single id and throws if it is absent; otherwise the binding exposes the bar and the root.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privetec.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComboLoadingDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    private ComboLoadingDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComboLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent LayoutParams on the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root. Attaching is done by addView
        // only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.combo_loading_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboLoadingDialogLayoutBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so it names the missing one on failure.
        int id;
        missingId: {
            // The web-content screen uses the same id, but this lookup searches only below this
            // binding's own root.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ComboLoadingDialogLayoutBinding((LinearLayout) rootView, progressBar);
        }
        // With no progressBar id under the root, the message ends in "id/progressBar". If a view
        // with that id exists but is not a ProgressBar, the lookup fails earlier with
        // ClassCastException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
