/*
 * Stand-in for androidx.databinding:viewbinding (not served), not the real library: the interface
 * the generated binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
