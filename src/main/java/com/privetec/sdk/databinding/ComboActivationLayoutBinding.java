/*
 * View binding for combo_activation_layout. Both inflate overloads build the layout and pass its
 * root to bind. bind looks up six child views by id and wraps them, together with the LinearLayout
 * root, in a holder whose fields are final. If a required view is absent, bind throws
 * NullPointerException naming the missing resource, so callers never get a partly filled holder.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetec.sdk.R;
import com.privetec.sdk.combo.widget.ComboButton;
import com.privetec.sdk.combo.widget.ComboEditView;

public final class ComboActivationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComboButton comboActivationCodeBtnActive;

  @NonNull
  public final ComboEditView comboActivationCodeEtCode;

  @NonNull
  public final ImageView comboActivationCodeIvClose;

  @NonNull
  public final TextView comboActivationCodeTvText;

  @NonNull
  public final TextView comboActivationCodeTvTitle;

  @NonNull
  public final RelativeLayout rlMain;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ComboActivationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ComboButton comboActivationCodeBtnActive,
      @NonNull ComboEditView comboActivationCodeEtCode, @NonNull ImageView comboActivationCodeIvClose,
      @NonNull TextView comboActivationCodeTvText, @NonNull TextView comboActivationCodeTvTitle,
      @NonNull RelativeLayout rlMain) {
    this.rootView = rootView;
    this.comboActivationCodeBtnActive = comboActivationCodeBtnActive;
    this.comboActivationCodeEtCode = comboActivationCodeEtCode;
    this.comboActivationCodeIvClose = comboActivationCodeIvClose;
    this.comboActivationCodeTvText = comboActivationCodeTvText;
    this.comboActivationCodeTvTitle = comboActivationCodeTvTitle;
    this.rlMain = rlMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboActivationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboActivationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so the returned View is the layout root
    // rather than the parent. Attaching, if requested, happens through addView below.
    View root = inflater.inflate(R.layout.combo_activation_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here, or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboActivationLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any break leaves the labeled block, skips the constructor and falls through to the throw.
    missingId: {
      // Lookups run in a fixed order and the first failure wins. If both et_code and tv_title were
      // absent, the message would name et_code.
      id = R.id.combo_activation_code_btn_active;
      ComboButton comboActivationCodeBtnActive = ViewBindings.findChildViewById(rootView, id);
      if (comboActivationCodeBtnActive == null) {
        break missingId;
      }

      id = R.id.combo_activation_code_et_code;
      ComboEditView comboActivationCodeEtCode = ViewBindings.findChildViewById(rootView, id);
      if (comboActivationCodeEtCode == null) {
        break missingId;
      }

      id = R.id.combo_activation_code_iv_close;
      ImageView comboActivationCodeIvClose = ViewBindings.findChildViewById(rootView, id);
      if (comboActivationCodeIvClose == null) {
        break missingId;
      }

      id = R.id.combo_activation_code_tv_text;
      TextView comboActivationCodeTvText = ViewBindings.findChildViewById(rootView, id);
      if (comboActivationCodeTvText == null) {
        break missingId;
      }

      id = R.id.combo_activation_code_tv_title;
      TextView comboActivationCodeTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (comboActivationCodeTvTitle == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ComboActivationLayoutBinding((LinearLayout) rootView, comboActivationCodeBtnActive,
          comboActivationCodeEtCode, comboActivationCodeIvClose, comboActivationCodeTvText,
          comboActivationCodeTvTitle, rlMain);
    }
    // Resolves the id to its full resource name, e.g. "com.privetec.sdk:id/rl_main", for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, keeping bind's @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));

  }
}
