/*
 * Registers the article screens' Koin definitions: the use case from ArticleModule's own provider,
 * the adapter and item type factory, ArticlesUseCase, and the two view models.
 */
package app.di

import articles.ArticlesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import se.braleria.weatherapp.ui.article.ArticleLaunchArgs
import se.braleria.weatherapp.ui.article.ArticleViewModel
import se.braleria.weatherapp.ui.article.adapter.ArticleAdapter
import se.braleria.weatherapp.ui.article.adapter.ArticleItemTypeFactory
import se.braleria.weatherapp.ui.article.di.ArticleModule
import se.braleria.weatherapp.ui.articles.ArticlesUseCase

// The definitions of the article packages, ArticleModule's own sharer and the screens' view models.
fun ArticleModule.toKoinModule(): Module = module {
    val articleModule = this@toKoinModule
    // The receiver is captured first because inside module { } `this` is the Koin module, not the
    // ArticleModule.
    factory { articleModule.provideArticleUseCase(get(), get(), get(), get(), get()) }
    factory { ArticleAdapter(get()) }
    factory { ArticleItemTypeFactory(get(), get()) }
    factory { ArticlesUseCase(get()) }
    // ArticleLaunchArgs must be passed as a parameter when this view model is requested; the other
    // seven arguments come from the graph.
    viewModel { (args: ArticleLaunchArgs) -> ArticleViewModel(args, get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ArticlesViewModel(get(), get()) }
}
