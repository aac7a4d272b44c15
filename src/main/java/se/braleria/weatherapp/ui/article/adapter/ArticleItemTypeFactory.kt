/*
 * Turns a view type number into a view holder whose layout is inflated against the parent. Each
 * branch inflates the binding through ViewBindings.bindingFrom and wraps it in the matching holder
 * class. Most keys are layout resource ids, but the two dividers are keyed by
 * DividerType.viewType. The factory holds one CategoryAdapter and one ResourcesProvider and passes
 * them to every categories holder it creates. ArticleAdapter calls it with the value its items
 * return from viewType.
 */
package se.braleria.weatherapp.ui.article.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemArticleErrorBinding
import app.ui.binding.ArticleWebviewBinding as ItemArticleWebviewBinding
import app.ui.binding.CategoriesItemBinding as ItemCategoriesBinding
import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding
import app.ui.binding.DividerSolid16Binding as ItemDividerSolid16Binding
import app.ui.binding.ItemDividerSolid80Binding

import app.contentbox.ContentBoxLargeItemType
import app.ui.items2.ItemArticleWebView
import app.ui.items2.ItemCategories
import app.ui.items2.ItemError
import app.util2.ViewBindings

import org.koin.core.annotation.Factory

import recycler.DividerItem
import recycler.ItemTypeFactory

import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.archive.category.CategoryAdapter
import se.braleria.weatherapp.util.resources.ResourcesProvider

@Factory(binds = [ArticleItemTypeFactory::class])
class ArticleItemTypeFactory(
    private val categoriesAdapter: CategoryAdapter,
    private val resourcesProvider: ResourcesProvider
) : ItemTypeFactory {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches are tried from top to bottom, so if a DividerType.viewType equalled one of the
        // layout ids above, the earlier branch would win. Any value that matches no branch throws
        // IllegalArgumentException, which includes the type number in its message.
        return when (viewType) {
            R.layout.item_article_webview -> {
                val binding = ViewBindings.bindingFrom(parent, ItemArticleWebviewBinding::inflate)
                ItemArticleWebView.ArticleViewHolder(binding)
            }
            R.layout.item_content_box_large -> {
                val binding = ViewBindings.bindingFrom(parent, ItemContentBoxLargeBinding::inflate)
                ContentBoxLargeItemType.ContentBoxLargeViewHolder(binding)
            }
            R.layout.item_categories -> {
                val binding = ViewBindings.bindingFrom(parent, ItemCategoriesBinding::inflate)
                // Every categories holder built by this factory gets the same categoriesAdapter
                // instance instead of a new one.
                ItemCategories.CategoriesViewHolder(
                    binding,
                    categoriesAdapter,
                    resourcesProvider
                )
            }
            // This key is a DividerType value, not a layout id, so items with this divider type
            // must report this same number from viewType.
            DividerItem.DividerType.SOLID_16.viewType -> {
                val binding = ViewBindings.bindingFrom(parent, ItemDividerSolid16Binding::inflate)
                DividerItem.DividerViewHolder(binding)
            }
            DividerItem.DividerType.SOLID_80.viewType -> {
                val binding = ViewBindings.bindingFrom(parent, ItemDividerSolid80Binding::inflate)
                // SOLID_80 uses its own holder class, DividerSolid80ViewHolder, unlike SOLID_16,
                // which uses DividerViewHolder.
                DividerItem.DividerSolid80ViewHolder(binding)
            }
            R.layout.item_article_error -> {
                val binding = ViewBindings.bindingFrom(parent, ItemArticleErrorBinding::inflate)
                ItemError.ErrorViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
