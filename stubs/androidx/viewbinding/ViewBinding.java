// Stand-in for androidx.viewbinding.ViewBinding (AndroidX ViewBinding, not served by Maven Central).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: gives the root view of the layout it was inflated from. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
