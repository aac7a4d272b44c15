/*
 * Wraps a fragment as a no-argument function that always returns that same instance.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
