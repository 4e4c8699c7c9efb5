/*
 * Static helpers for the editor fragments: a view-model lazy built from producer functions, and
 * integer size conversions.
 */
package app.util

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** Small helpers of the editor fragments: view-model lazies and dp/sp sizes. */
object FragmentViewModels {
    /**
     * The producers are reordered for ViewModelLazy, whose constructor takes the extras producer
     * last; no view model is created until the lazy's value is first read.
     */
    @JvmStatic
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment, viewModelClass: KClass<VM>, storeProducer: () -> ViewModelStore,
        extrasProducer: () -> CreationExtras, factoryProducer: () -> ViewModelProvider.Factory
    ): ViewModelLazy<VM> = ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)

    /**
     * Truncates toward zero: 10 dp at density 2.625 gives 26.25, returned as 26.
     */
    @JvmStatic
    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun sp(value: Int): Int = value

    @JvmStatic
    fun capitalize(text: String): String = text.replaceFirstChar { it.uppercaseChar() }
}
