/*
 * Gives fragments a view binding built in onCreateView from the subclass's bindingInflater and
 * cleared in onDestroyView, so the fragment holds no view after its view is destroyed.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

// A fragment whose view is the root of a view binding that lives from onCreateView to onDestroyView.
abstract class BaseBindingFragment<B : ViewBinding> : Fragment() {

    private var viewBinding: B? = null

    val binding: B
        get() = requireBinding()

    protected abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    /**
     * Throws IllegalStateException outside that span, so a late call fails at once instead of
     * touching a dead view.
     */
    fun requireBinding(): B = checkNotNull(viewBinding) { "Binding is only valid between onCreateView and onDestroyView" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindingInflater(inflater, container, false).also { viewBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
