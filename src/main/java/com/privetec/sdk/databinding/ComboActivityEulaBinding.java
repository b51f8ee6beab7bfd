/*
 * View binding for combo_activity_eula, whose root is a RelativeLayout. inflate always inflates
 * unattached and optionally adds the root to the parent, then calls bind. bind resolves two
 * ComboButtons, a LinearLayout and two TextViews in order. On the first id not found it throws
 * NullPointerException carrying that id's resource name.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetec.sdk.R;
import com.privetec.sdk.combo.widget.ComboButton;

public final class ComboActivityEulaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComboButton btnAgree;

  @NonNull
  public final ComboButton btnRefuse;

  @NonNull
  public final LinearLayout llEulaMain;

  @NonNull
  public final TextView tvEula;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private. bind is the only way to get an instance with all five views present.
   */
  private ComboActivityEulaBinding(@NonNull RelativeLayout rootView, @NonNull ComboButton btnAgree,
      @NonNull ComboButton btnRefuse, @NonNull LinearLayout llEulaMain, @NonNull TextView tvEula,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.llEulaMain = llEulaMain;
    this.tvEula = tvEula;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboActivityEulaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboActivityEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to inflate is false. When attachToParent is true, the root is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.combo_activity_eula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboActivityEulaBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up. For example, if btn_agree is found but btn_refuse is
    // not, the break leaves id set to btn_refuse.
    missingId: {
      id = R.id.btn_agree;
      ComboButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_refuse;
      ComboButton btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.ll_eula_main;
      LinearLayout llEulaMain = ViewBindings.findChildViewById(rootView, id);
      if (llEulaMain == null) {
        break missingId;
      }

      id = R.id.tv_eula;
      TextView tvEula = ViewBindings.findChildViewById(rootView, id);
      if (tvEula == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root. A different root type throws ClassCastException.
      return new ComboActivityEulaBinding((RelativeLayout) rootView, btnAgree, btnRefuse,
          llEulaMain, tvEula, tvTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
