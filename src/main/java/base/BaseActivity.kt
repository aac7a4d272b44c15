package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.koin.android.ext.android.inject
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider

// An activity whose content is the root of a view binding made once, on first use; screens read
// strings and drawables through resourcesProvider and open other screens with openScreen.
abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {

    val binding: B by lazy { inflateBinding() }

    protected val resourcesProvider: ResourcesProvider by inject()

    protected abstract fun inflateBinding(): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    fun openScreen(launchArgs: LaunchArgs) {
        launchArgs.launch(this)
    }
}
