/*
 * Binds a small input layout whose RelativeLayout root holds an EditText and a delete ImageView.
 * bind resolves the two child ids in order and throws, naming the first one that is missing. The
 * root itself is not looked up; it is cast and stored in two fields.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privetec.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComboEditViewLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText comboErlEtContent;

    @NonNull
    public final ImageView comboErlIvDelete;

    /**
     * Refers to the same object as rootView, so getRoot() and this field give the same view.
     */
    @NonNull
    public final RelativeLayout comboErlLayout;

    private ComboEditViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull EditText comboErlEtContent,
                                       @NonNull ImageView comboErlIvDelete,
                                       @NonNull RelativeLayout comboErlLayout) {
        this.rootView = rootView;
        this.comboErlEtContent = comboErlEtContent;
        this.comboErlIvDelete = comboErlIvDelete;
        this.comboErlLayout = comboErlLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComboEditViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboEditViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root. If attachToParent is true,
        // parent must not be null for addView.
        View root = inflater.inflate(R.layout.combo_edit_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboEditViewLayoutBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so it names the missing one on failure.
        int id;
        missingId: {
            id = R.id.combo_erl_et_content;
            EditText comboErlEtContent = ViewBindings.findChildViewById(rootView, id);
            if (comboErlEtContent == null) {
                break missingId;
            }

            id = R.id.combo_erl_iv_delete;
            ImageView comboErlIvDelete = ViewBindings.findChildViewById(rootView, id);
            if (comboErlIvDelete == null) {
                break missingId;
            }

            // The root is cast instead of searched for, because the child lookup only searches
            // beneath rootView. A root that is not a RelativeLayout throws ClassCastException
            // here.
            RelativeLayout comboErlLayout = (RelativeLayout) rootView;

            return new ComboEditViewLayoutBinding((RelativeLayout) rootView, comboErlEtContent, comboErlIvDelete,
                    comboErlLayout);
        }
        // Example: with the delete image missing, id is still R.id.combo_erl_iv_delete, so the
        // message ends in "id/combo_erl_iv_delete".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
