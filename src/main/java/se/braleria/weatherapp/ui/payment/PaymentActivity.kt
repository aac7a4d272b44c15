/*
 * A toolbar activity that shows the payment screen. It inflates its binding, sets the toolbar as
 * the action bar, marks the subscriptions bottom navigation item and places PaymentFragment in the
 * main content area.
 */
package se.braleria.weatherapp.ui.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.PaymentActivityBinding
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.LaunchArgs

/** Hosts PaymentFragment in the toolbar and bottom-navigation frame. */
class PaymentActivity : ToolbarActivity<PaymentActivityBinding>() {
    override fun initViews() {
        setSupportActionBar(binding.toolbarContainer.toolbar)
    }

    override fun provideScreen() = BottomNavigationData(
        BottomNavItem.SUBSCRIPTIONS,
        binding.bottomNavigationContainer.bottomNavigation,
    )

    override fun inflateBinding(): PaymentActivityBinding = PaymentActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing it again would throw away its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.main_content, PaymentFragment.newInstance())
                .commit()
        }
    }

    /**
     * Has no fields, so launching it opens the payment screen with no extras.
     */
    @Parcelize
    class PaymentLaunchArgs : LaunchArgs {
        override fun launch(context: Context) {
            context.startActivity(Intent(context, PaymentActivity::class.java))
        }
    }
}
