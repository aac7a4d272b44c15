/*
 * Binds the push settings screen, whose ConstraintLayout root holds a toolbar, a bottom navigation
 * bar, a content area and a set of labels, explanations, buttons, dividers, groups and a progress
 * bar. inflate creates the tree from the layout, either detached or attached to a parent, and
 * passes it to bind. bind looks up twenty-seven children in a fixed order. Two of them, the
 * toolbar and the bottom navigation, are wrapped in their own binding objects instead of being
 * stored as raw views. The first child that is missing stops the lookups and becomes an exception
 * naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * ViewBinding-liknande klass.
 */
public final class PushSettingsBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  /**
   * This field is bound from R.id.push_barrier_div_1, so the resource id differs from the field
   * name.
   */
  public final Barrier barrier;

  /**
   * This holds the nested binding built from the bottom navigation view, not the view itself. Its
   * own fields give access to that bar's children.
   */
  public final BottomNavigationBinding bottomNav;

  /**
   * channelsGroup and placeGroup are ConstraintLayout Group helpers found by id like ordinary
   * children. A missing group fails bind in the same way as a missing view.
   */
  public final Group channelsGroup;

  public final Button choosePlaceButton;

  public final ConstraintLayout content;

  public final TextView disabledExplanation;

  /**
   * The four dividers are typed only as View, so any view class under their ids is accepted.
   */
  public final View div1;

  public final View div2;

  public final View div3;

  public final View div4;

  public final ImageView forecastDropDownIcon;

  public final TextView forecastExplanation;

  public final TextView forecastLabel;

  public final TextView forecastTimeLabel;

  public final TextView forecastTimeValue;

  public final ImageView icon;

  public final Button onOffButton;

  public final TextView place;

  public final TextView placeEdit;

  public final TextView placeExplanation;

  public final Group placeGroup;

  public final ProgressBar progress;

  /**
   * Like bottomNav, this is the binding built from the toolbar view, so callers reach the
   * toolbar's children through it.
   */
  public final ToolbarBinding toolbar;

  public final TextView warningsExplanation;

  public final TextView warningsLabel;

  public final TextView weatherTalkExplanation;

  public final TextView weatherTalkLabel;

  private PushSettingsBinding(ConstraintLayout rootView, Barrier barrier,
      BottomNavigationBinding bottomNav, Group channelsGroup, Button choosePlaceButton, ConstraintLayout content,
      TextView disabledExplanation, View div1, View div2, View div3, View div4,
      ImageView forecastDropDownIcon, TextView forecastExplanation, TextView forecastLabel,
      TextView forecastTimeLabel, TextView forecastTimeValue, ImageView icon, Button onOffButton,
      TextView place, TextView placeEdit, TextView placeExplanation, Group placeGroup,
      ProgressBar progress, ToolbarBinding toolbar, TextView warningsExplanation,
      TextView warningsLabel, TextView weatherTalkExplanation, TextView weatherTalkLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomNav = bottomNav;
    this.channelsGroup = channelsGroup;
    this.choosePlaceButton = choosePlaceButton;
    this.content = content;
    this.disabledExplanation = disabledExplanation;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.div4 = div4;
    this.forecastDropDownIcon = forecastDropDownIcon;
    this.forecastExplanation = forecastExplanation;
    this.forecastLabel = forecastLabel;
    this.forecastTimeLabel = forecastTimeLabel;
    this.forecastTimeValue = forecastTimeValue;
    this.icon = icon;
    this.onOffButton = onOffButton;
    this.place = place;
    this.placeEdit = placeEdit;
    this.placeExplanation = placeExplanation;
    this.placeGroup = placeGroup;
    this.progress = progress;
    this.toolbar = toolbar;
    this.warningsExplanation = warningsExplanation;
    this.warningsLabel = warningsLabel;
    this.weatherTalkExplanation = weatherTalkExplanation;
    this.weatherTalkLabel = weatherTalkLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument overload inflates with no parent and no attachment. The root then gets no
   * layout params from a parent, and the caller is left to place it, for example with
   * setContentView.
   */
  public static PushSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PushSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater reads layout params from it without attaching. addView
    // is called only when attachToParent is true, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_push_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PushSettingsBinding bind(View rootView) {
    // id is reassigned before every lookup. So after a break it holds exactly the identifier that
    // was not found, and the message below can name it.
    int id;
    missingId: {
      id = R.id.push_barrier_div_1;
      // findChildViewById returns null when rootView is not a ViewGroup. Otherwise it searches
      // each child's subtree. The result is cast to Barrier, so a view of the wrong class throws
      // ClassCastException instead of being reported as missing.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.push_bottom_nav;
      // This view is typed as plain View because it is handed to BottomNavigationBinding.bind on
      // the next step rather than stored directly.
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above has passed. Whatever it does with the
      // view happens before any of the lookups that follow it.
      BottomNavigationBinding binding_bottomNav = BottomNavigationBinding.bind(bottomNav);

      id = R.id.push_channels_group;
      Group channelsGroup = ViewBindings.findChildViewById(rootView, id);
      if (channelsGroup == null) {
        break missingId;
      }

      id = R.id.push_choose_place_button;
      Button choosePlaceButton = ViewBindings.findChildViewById(rootView, id);
      if (choosePlaceButton == null) {
        break missingId;
      }

      id = R.id.push_content;
      // The content area is itself a ConstraintLayout inside the root. It is found among the
      // root's descendants, not returned as the root.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.push_disabled_explanation;
      TextView disabledExplanation = ViewBindings.findChildViewById(rootView, id);
      if (disabledExplanation == null) {
        break missingId;
      }

      id = R.id.push_div_1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.push_div_2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.push_div_3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.push_div_4;
      View div4 = ViewBindings.findChildViewById(rootView, id);
      if (div4 == null) {
        break missingId;
      }

      id = R.id.push_forecast_drop_down_icon;
      ImageView forecastDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (forecastDropDownIcon == null) {
        break missingId;
      }

      id = R.id.push_forecast_explanation;
      TextView forecastExplanation = ViewBindings.findChildViewById(rootView, id);
      if (forecastExplanation == null) {
        break missingId;
      }

      id = R.id.push_forecast_label;
      TextView forecastLabel = ViewBindings.findChildViewById(rootView, id);
      if (forecastLabel == null) {
        break missingId;
      }

      id = R.id.push_forecast_time_label;
      TextView forecastTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (forecastTimeLabel == null) {
        break missingId;
      }

      id = R.id.push_forecast_time_value;
      TextView forecastTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (forecastTimeValue == null) {
        break missingId;
      }

      id = R.id.push_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.push_on_off_button;
      Button onOffButton = ViewBindings.findChildViewById(rootView, id);
      if (onOffButton == null) {
        break missingId;
      }

      id = R.id.push_place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.push_place_edit;
      TextView placeEdit = ViewBindings.findChildViewById(rootView, id);
      if (placeEdit == null) {
        break missingId;
      }

      id = R.id.push_place_explanation;
      TextView placeExplanation = ViewBindings.findChildViewById(rootView, id);
      if (placeExplanation == null) {
        break missingId;
      }

      id = R.id.push_place_group;
      Group placeGroup = ViewBindings.findChildViewById(rootView, id);
      if (placeGroup == null) {
        break missingId;
      }

      id = R.id.push_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.push_toolbar;
      // The toolbar follows the same pattern as the bottom navigation: it is found as a plain View
      // and then wrapped by its own binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.push_warnings_explanation;
      TextView warningsExplanation = ViewBindings.findChildViewById(rootView, id);
      if (warningsExplanation == null) {
        break missingId;
      }

      id = R.id.push_warnings_label;
      TextView warningsLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningsLabel == null) {
        break missingId;
      }

      id = R.id.push_weather_talk_explanation;
      TextView weatherTalkExplanation = ViewBindings.findChildViewById(rootView, id);
      if (weatherTalkExplanation == null) {
        break missingId;
      }

      // This is the last of the twenty-seven lookups. Their order decides which id is reported
      // when several views are missing.
      id = R.id.push_weather_talk_label;
      TextView weatherTalkLabel = ViewBindings.findChildViewById(rootView, id);
      if (weatherTalkLabel == null) {
        break missingId;
      }

      // The constructor receives the two nested bindings in place of the raw toolbar and bottom
      // navigation views. The root is cast to ConstraintLayout and throws if it is any other
      // class.
      return new PushSettingsBinding((ConstraintLayout) rootView, barrier, binding_bottomNav,
          channelsGroup, choosePlaceButton, content, disabledExplanation, div1, div2, div3, div4,
          forecastDropDownIcon, forecastExplanation, forecastLabel, forecastTimeLabel,
          forecastTimeValue, icon, onOffButton, place, placeEdit, placeExplanation, placeGroup,
          progress, binding_toolbar, warningsExplanation, warningsLabel, weatherTalkExplanation,
          weatherTalkLabel);
    }
    // Example: if every view through push_forecast_label is found but push_forecast_time_label is
    // missing, id equals R.id.push_forecast_time_label here, and the message ends with that
    // resource's "package:id/push_forecast_time_label" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
