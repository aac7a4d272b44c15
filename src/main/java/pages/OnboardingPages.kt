/*
 * Builds every onboarding page from one layout. The base fragment fills the title, the text and
 * the next button from string resources. When a read-more pair is given, it also shows a second
 * button with the pair's label. Taps go to OnboardingViewModel: the next button calls onNext,
 * which a page may override, and the read-more button passes its link. The location page asks for
 * fine location instead of moving on.
 */
package pages

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.onboarding.OnboardingActivity.ReadMoreLink

/** One onboarding page: a title, a text, a button that goes on and, on some pages, a link to read more. */
abstract class OnboardingPageFragment(
    @StringRes private val title: Int,
    @StringRes private val text: Int,
    @StringRes private val next: Int = R.string.onboarding_next,
    private val readMore: Pair<Int, ReadMoreLink>? = null,
) : Fragment() {

    /**
     * Scoped to the activity, so all pages and their activity share one instance and one step
     * state.
     */
    protected val viewModel: OnboardingViewModel by activityViewModel()

    /**
     * Every page inflates the same layout; attachToRoot is false because the fragment adds the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<TextView>(R.id.onboarding_title).setText(title)
        view.requireViewById<TextView>(R.id.onboarding_text).setText(text)
        with(view.requireViewById<Button>(R.id.onboarding_next)) {
            setText(next)
            setOnClickListener { onNext() }
        }
        with(view.requireViewById<Button>(R.id.onboarding_read_more)) {
            // Hidden when no read-more pair is given; the label and the listener are set only when
            // a pair exists.
            isVisible = readMore != null
            readMore?.let { (word, link) ->
                setText(word)
                setOnClickListener { viewModel.onReadMore(link) }
            }
        }
    }

    /**
     * Moves the step on by default; a page overrides this to do something else on tap.
     */
    protected open fun onNext() = viewModel.onNext()
}

/**
 * Uses the default next label and shows no read-more button.
 */
class WelcomeFragment : OnboardingPageFragment(R.string.onboarding_welcome_title, R.string.onboarding_welcome_text)

class FreeFragment : OnboardingPageFragment(
    R.string.onboarding_free_title, R.string.onboarding_free_text,
    readMore = R.string.onboarding_read_more to ReadMoreLink.GDPR_FREE_READ_MORE,
)

class BetterFragment : OnboardingPageFragment(
    R.string.onboarding_better_title, R.string.onboarding_better_text,
    readMore = R.string.privacy_settings to ReadMoreLink.GDPR_BETTER_SETTINGS,
)

/** Asks for the device's location; the activity hands the answer to the view model (request code 100). */
class LocationFragment : OnboardingPageFragment(
    R.string.onboarding_location_title, R.string.onboarding_location_text, R.string.onboarding_location_allow,
    readMore = R.string.onboarding_read_more to ReadMoreLink.GDPR_LOCATION_READ_MORE,
) {
    /**
     * Only asks for the permission and does not call onNext, so the page stays until something
     * else moves the step on.
     */
    override fun onNext() =
        requireActivity().requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100)
}
