/*
 * Registers the archive screen's Koin definitions: a content box mapper, category and teaser
 * adapters, the repository, an item type factory and the archive view model. Every get() resolves
 * a constructor argument by its type when the object is requested. All but the view model are
 * factories, so each injection builds a fresh instance. The teaser adapter and the view model also
 * take parameters that the caller supplies.
 */
@file:JvmName("ArchiveModuleDefinitions")

package app.di

import ui.contentbox.ContentBoxMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.ui.archive.ArchiveItemTypeFactory
import se.braleria.weatherapp.ui.archive.ArchiveMode
import se.braleria.weatherapp.ui.archive.ArchiveModule
import se.braleria.weatherapp.ui.archive.ArchiveRepository
import se.braleria.weatherapp.ui.archive.ArchiveViewModel
import se.braleria.weatherapp.ui.archive.category.CategoryAdapter
import se.braleria.weatherapp.ui.archive.teaser.TeaserAdapter
import se.braleria.weatherapp.util.navigation.model.SourceArgs

/**
 * Contains all Archive-related dependency definitions
 */
private fun defineArchiveModule(moduleRegistry: Module) {
    // Made once per module build and captured by the mapper definition, so every mapper comes from
    // this same ArchiveModule, though provideTeaserUseCase runs on each request.
    val module = ArchiveModule()
    
    // Teaser Use Case
    val teaserUseCaseDefinition: Definition<ContentBoxMapper> = {
        module.provideTeaserUseCase()
    }
    
    val teaserUseCaseBinding = moduleRegistry.factory(definition = teaserUseCaseDefinition)
    teaserUseCaseBinding.bind(ContentBoxMapper::class)
    
    // Category Adapter
    val categoryAdapterDefinition: Definition<CategoryAdapter> = {
        CategoryAdapter(
            get()
        )
    }
    
    moduleRegistry.factory(definition = categoryAdapterDefinition).bind(CategoryAdapter::class)
    
    // Archive Repository
    val archiveRepositoryDefinition: Definition<ArchiveRepository> = {
        ArchiveRepository(
            get(),
            get(),
            get()
        )
    }
    
    moduleRegistry.factory(definition = archiveRepositoryDefinition)
    
    // Teaser Adapter
    val teaserAdapterDefinition: Definition<TeaserAdapter> = { (mode: ArchiveMode) ->
        TeaserAdapter(
            mode,
            get()
        )
    }
    
    // The mode is destructured from the caller's parameters, so resolving TeaserAdapter without
    // one fails.
    moduleRegistry.factory(definition = teaserAdapterDefinition).bind(TeaserAdapter::class)
    
    // Archive Item Type Factory
    val archiveItemTypeFactoryDefinition: Definition<ArchiveItemTypeFactory> = {
        ArchiveItemTypeFactory()
    }
    
    moduleRegistry.factory(definition = archiveItemTypeFactoryDefinition).bind(ArchiveItemTypeFactory::class)
    
    // Archive ViewModel, built from the mode and source args given as parameters
    val archiveViewModelDefinition: Definition<ArchiveViewModel> = { (mode: ArchiveMode, sourceArgs: SourceArgs) ->
        ArchiveViewModel(
            mode,
            sourceArgs,
            get(),
            get(),
            get(),
        )
    }

    // Parameters are positional: callers pass the mode first, then the source args.
    moduleRegistry.viewModel(definition = archiveViewModelDefinition)
}

/**
 * Returns the Koin module with the archive definitions.
 */
fun ArchiveModule.toArchiveModule(): Module {
    // Delegates to createArchiveModule, so each call yields a new Koin module with its own
    // ArchiveModule.
    return createArchiveModule()
}

fun createArchiveModule(): Module {
    return module {
        // module {} runs this at once to register the definitions; none is instantiated until it
        // is requested.
        defineArchiveModule(this)
    }
}
