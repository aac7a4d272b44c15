/*
 * Binds the FrameLayout-rooted R.layout.item_warnings_error, whose only child is an included error
 * view wrapped in a GenericErrorBinding. The one-argument inflate delegates with no parent. The
 * three-argument form inflates and calls bind, which finds the included view by id, binds it, and
 * throws naming error_state if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemWarningsErrorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GenericErrorBinding errorState;

    private ItemWarningsErrorBinding(@NonNull FrameLayout rootView, @NonNull GenericErrorBinding errorState) {
        this.rootView = rootView;
        this.errorState = errorState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWarningsErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout parameters from the XML are not applied until the
        // view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWarningsErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_warnings_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWarningsErrorBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.error_state;
            View errorState = ViewBindings.findChildViewById(rootView, id);
            if (errorState == null) {
                break missingId;
            }
            // The child is found as a plain View and handed to GenericErrorBinding.bind; nothing
            // here catches an exception from that call, so it reaches the caller.
            GenericErrorBinding binding_errorState = GenericErrorBinding.bind(errorState);

            return new ItemWarningsErrorBinding((FrameLayout) rootView, binding_errorState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
