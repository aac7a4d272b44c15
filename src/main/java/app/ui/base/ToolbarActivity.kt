/*
 * Base activity that gets bottom navigation data from its subclass, passes it to an injected
 * navigation handler, and adds a toolbar back button that closes the screen. In onCreate the
 * handler starts observing, then the subclass's initViews runs, then the cross back button is
 * shown.
 */
package app.ui.base

import android.os.Bundle
import android.view.MenuItem
import androidx.viewbinding.ViewBinding
import base.BaseActivity
import navigation.BottomNavigationHandlerApi
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.R

abstract class ToolbarActivity<B : ViewBinding> : BaseActivity<B>() {

    private var resumed = false

    /**
     * Lazy, so provideScreen runs on first use after the subclass is constructed, not while this
     * class is being initialised.
     */
    private val screenLazy = lazy { screenFromActivity(this) }
    private fun screenFromActivity(a : ToolbarActivity<*>) = a.provideScreen()
    private val screen : BottomNavigationData by screenLazy
    protected abstract fun provideScreen() : BottomNavigationData

    /**
     * Koin resolves this on first access in onCreate and only then builds the parameters, which
     * forces screen.
     */
    private val viewModel: BottomNavigationHandlerApi by inject(parameters = ::createParams)

    private fun createParams(): ParametersHolder =
        parametersOf(screen.screen, screen.view, this)

    protected abstract fun initViews()

    protected open fun hideBackButton() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeAsUpIndicator(null)
        }
    }

    protected open fun showBackButton() {
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.selector_ic_cross_blue)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.observe(this)

        initViews()
        showBackButton()
    }
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when(menuItem.itemId) {
            // The up arrow closes the activity, and the event is still passed to the superclass.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = false
    }
}
