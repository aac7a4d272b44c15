package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

// An activity whose content is the root of a view binding made once, on first use.
abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {

    val binding: B by lazy { inflateBinding() }

    protected abstract fun inflateBinding(): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
