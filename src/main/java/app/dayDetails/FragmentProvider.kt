/*
 * Returns the same Fragment instance it was constructed with on every invoke.
 */
package app.dayDetails

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
