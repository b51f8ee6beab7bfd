/*
 * View binding for combo_activity_global_login, rooted at a ConstraintLayout. inflate always
 * inflates without attaching, optionally adds the root to the parent, then calls bind. bind
 * resolves eight child views by id in a fixed order. The root itself is also exposed as clRoot, so
 * clRoot and getRoot() return the same object. The first missing id aborts with
 * NullPointerException naming that resource.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetec.sdk.R;

public final class ComboActivityGlobalLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoginBg;

  @NonNull
  public final LinearLayout clLoginContent;

  /**
   * Set from the root view itself, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGuestRecent;

  @NonNull
  public final LinearLayout llBtnEmail;

  @NonNull
  public final LinearLayout llBtnGuest;

  @NonNull
  public final LinearLayout llOr;

  @NonNull
  public final TextView tvWelcome;

  private ComboActivityGlobalLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoginBg, @NonNull LinearLayout clLoginContent,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivClose, @NonNull ImageView ivGuestRecent,
      @NonNull LinearLayout llBtnEmail, @NonNull LinearLayout llBtnGuest, @NonNull LinearLayout llOr,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.clLoginBg = clLoginBg;
    this.clLoginContent = clLoginContent;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.ivGuestRecent = ivGuestRecent;
    this.llBtnEmail = llBtnEmail;
    this.llBtnGuest = llBtnGuest;
    this.llOr = llOr;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboActivityGlobalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboActivityGlobalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back, and addView below attaches it on request.
    // That path requires a non-null parent.
    View root = inflater.inflate(R.layout.combo_activity_global_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboActivityGlobalLoginBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips construction and goes straight to the throw after the block.
    missingId: {
      id = R.id.cl_login_bg;
      ConstraintLayout clLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (clLoginBg == null) {
        break missingId;
      }

      id = R.id.cl_login_content;
      LinearLayout clLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (clLoginContent == null) {
        break missingId;
      }

      // No id lookup here, so id still holds cl_login_content. The cast runs after the first two
      // lookups, so a missing cl_login_bg reports NullPointerException before a wrong root type
      // can raise ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_guest_recent;
      ImageView ivGuestRecent = ViewBindings.findChildViewById(rootView, id);
      if (ivGuestRecent == null) {
        break missingId;
      }

      id = R.id.ll_btn_email;
      LinearLayout llBtnEmail = ViewBindings.findChildViewById(rootView, id);
      if (llBtnEmail == null) {
        break missingId;
      }

      id = R.id.ll_btn_guest;
      LinearLayout llBtnGuest = ViewBindings.findChildViewById(rootView, id);
      if (llBtnGuest == null) {
        break missingId;
      }

      id = R.id.ll_or;
      LinearLayout llOr = ViewBindings.findChildViewById(rootView, id);
      if (llOr == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // clRoot and this cast refer to the same root view.
      return new ComboActivityGlobalLoginBinding((ConstraintLayout) rootView, clLoginBg,
          clLoginContent, clRoot, ivClose, ivGuestRecent, llBtnEmail, llBtnGuest, llOr, tvWelcome);
    }
    // Uses the id of the last lookup attempted, for example iv_close when that is the first view
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
