/*
 * Binds the LinearLayout-rooted R.layout.layout_time_picker to two NumberPickers, hour and
 * minutes, and to cancel and save buttons. inflate, with or without a parent, builds the view tree
 * and calls bind. bind looks up the four children and passes them straight to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/** Binding of layout_time_picker: the push settings' delivery time dialog. */
public final class LayoutTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker hour;

  @NonNull
  public final NumberPicker minutes;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button save;

  private LayoutTimePickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker hour,
      @NonNull NumberPicker minutes, @NonNull Button cancel, @NonNull Button save) {
    this.rootView = rootView;
    this.hour = hour;
    this.minutes = minutes;
    this.cancel = cancel;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from attaching; the addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimePickerBinding bind(@NonNull View rootView) {
    // Unlike the labeled-block form of bind used elsewhere, each findChildViewById result goes
    // straight into the constructor, with no null check and no missing-id exception.
    return new LayoutTimePickerBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.hour),
        ViewBindings.findChildViewById(rootView, R.id.minutes),
        ViewBindings.findChildViewById(rootView, R.id.cancel),
        ViewBindings.findChildViewById(rootView, R.id.save));
  }
}
