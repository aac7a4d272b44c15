/*
 * Binds the appearance-settings screen, whose whole layout is a single RecyclerView. bind does no
 * id lookup; it casts the given view and stores it as both the private root and the public
 * recyclerView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

/**
 * View binding for the {@code fragment_appearance_settings} layout, whose root is the list itself.
 */
public final class FragmentAppearanceSettingsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAppearanceSettingsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppearanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens afterwards so bind gets the
    // RecyclerView rather than the parent, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_appearance_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppearanceSettingsBinding bind(@NonNull View rootView) {
    // Needed because casting null does not throw; without this check a null root would be stored
    // in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new FragmentAppearanceSettingsBinding((RecyclerView) rootView, recyclerView);
  }
}
