/*
 * Wraps a fixed fragment in a function that always returns it.
 */
package se.braleria.weatherapp.ui.swim.index

import androidx.fragment.app.Fragment

public class FragmentProvider(
  private val fragment: Fragment
) : () -> Fragment {

  override fun invoke(): Fragment =
    fragment
}
