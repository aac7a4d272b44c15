@file:JvmName("MainKoinModule")

package app.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import se.braleria.weatherapp.ui.main.MainModule
import se.braleria.weatherapp.ui.main.adapter.MainPagerAdapter

// The definitions of se.braleria.weatherapp.ui.main: the pager adapter is built for the activity passed in.
fun MainModule.mainModule(): Module = module {
    factory { (fragmentActivity: FragmentActivity) -> MainPagerAdapter(fragmentActivity, get()) }
}
