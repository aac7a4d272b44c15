package navigation

import androidx.lifecycle.LifecycleOwner

// Keeps a screen's bottom navigation in step while the owner's lifecycle runs.
interface BottomNavigationHandlerApi {

    fun observe(lifecycleOwner: LifecycleOwner)
}
