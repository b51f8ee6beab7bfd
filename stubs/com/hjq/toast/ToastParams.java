// Stand-in for com.hjq.toast.ToastParams (Toaster library, served only by JitPack).
package com.hjq.toast;

import com.hjq.toast.style.CustomToastStyle;

/** What one toast shows and how it is shown; filled in by the caller, read by Toaster. */
public class ToastParams {
  /** The text to show. */
  public CharSequence text;
  /** The view the text is shown in. */
  public CustomToastStyle style;
  /** 0: replace a toast that is still showing; 1: queue behind it. */
  public int showStrategyType;
}
