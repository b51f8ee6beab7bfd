/*
 * View binding for combo_activity_splash: a FrameLayout root holding one ImageView. inflate
 * inflates unattached, optionally adds the root to the parent, and calls bind. bind finds
 * combo_splash_view or throws NullPointerException naming it.
 */
package com.privetec.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privetec.sdk.R;

public final class ComboActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView comboSplashView;

  private ComboActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView comboSplashView) {
    this.rootView = rootView;
    this.comboSplashView = comboSplashView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the layout root is returned. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.combo_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so it is the only id the failure message can name.
      id = R.id.combo_splash_view;
      ImageView comboSplashView = ViewBindings.findChildViewById(rootView, id);
      if (comboSplashView == null) {
        break missingId;
      }

      // Requires a FrameLayout root. Any other type throws ClassCastException.
      return new ComboActivitySplashBinding((FrameLayout) rootView, comboSplashView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
