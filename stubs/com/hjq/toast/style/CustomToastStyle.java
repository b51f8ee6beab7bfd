// Stand-in for com.hjq.toast.style.CustomToastStyle (Toaster library, served only by JitPack).
package com.hjq.toast.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** A toast look made from a layout that holds (or is) a TextView with id android:id/message. */
public class CustomToastStyle {
  private final int layoutId;

  public CustomToastStyle(int layoutId) {
    this.layoutId = layoutId;
  }

  public View createView(Context context) {
    return LayoutInflater.from(context).inflate(layoutId, null);
  }
}
