// Registration members used below are published-internal in the DI library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.di

import com.google.gson.Gson

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition

import org.koin.core.instance.SingleInstanceFactory

import okhttp3.OkHttpClient

import org.koin.core.module.Module

import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract

import org.koin.core.qualifier.StringQualifier

import org.koin.core.registry.ScopeRegistry

import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Registers each API-layer singleton by hand: it builds a BeanDefinition, wraps it in a
 * SingleInstanceFactory and indexes it on this module. Every definition lambda captures the same
 * ApiModule instance. A lambda runs only when its type is first requested, so anything it resolves
 * with get() must be loaded by then, not when this module is built.
 */
private fun Module.defineApiModule() {
    val api = ApiModule()
    val gsonType = Gson::class
    
    // Gson is registered without a qualifier, so the plain gson = get() calls below resolve to it.
    // SingleInstanceFactory builds it on the first request and returns that same instance
    // afterwards.
    SingleInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = gsonType,
            definition = { _ -> api.provideGson() },
            kind = Kind.Singleton
        )
    ).also {
        // Indexes the factory under a key made from primary type, qualifier and scope qualifier,
        // which is how lookups by type find it.
        indexPrimaryType(it)
        // The singleton is queued for creation at container start only if this module was declared
        // createdAtStart; otherwise it stays lazy.
        if (_createdAtStart) prepareForCreationAtStart(it)
        KoinDefinition(this, it).bind(gsonType)
    }

    val klartHttpClientType = OkHttpClient::class
    
    // The three OkHttpClient definitions share one primary type, so only their StringQualifier
    // keeps their index keys apart. Callers must ask with exactly the same string, as the API
    // definitions below do.
    SingleInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = klartHttpClientType,
            definition = { _ -> api.provideKlartHttpClient(context = get()) },
            qualifier = StringQualifier("KlartOkHttpClient"),
            kind = Kind.Singleton
        )
    ).also {
        indexPrimaryType(it)
        if (_createdAtStart) prepareForCreationAtStart(it)
        KoinDefinition(this, it).bind(klartHttpClientType)
    }

    val nonKlartHttpClientType = OkHttpClient::class
    
    SingleInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = nonKlartHttpClientType,
            definition = { _ -> api.provideNonKlartHttpClient(context = get()) },
            qualifier = StringQualifier("NonKlartOkHttpClient"),
            kind = Kind.Singleton
        )
    ).also {
        indexPrimaryType(it)
        if (_createdAtStart) prepareForCreationAtStart(it)
        KoinDefinition(this, it).bind(nonKlartHttpClientType)
    }

    val mapBoxHttpClientType = OkHttpClient::class
    
    SingleInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = mapBoxHttpClientType,
            definition = { _ -> api.provideMapBoxHttpClient(context = get()) },
            qualifier = StringQualifier("MapBoxOkHttpClient"),
            kind = Kind.Singleton
        )
    ).also {
        indexPrimaryType(it)
        if (_createdAtStart) prepareForCreationAtStart(it)
        KoinDefinition(this, it).bind(mapBoxHttpClientType)
    }

    val apiType = NetworkContract.Api::class
    
    // Api and AppApi take the KlartOkHttpClient plus the unqualified Gson. If the qualifier string
    // here stops matching the one above, the lookup finds no definition on first use.
    SingleInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = apiType,
            definition = { _ -> api.provideApi(okHttpClient = get(qualifier = StringQualifier("KlartOkHttpClient")), gson = get()) },
            kind = Kind.Singleton
        )
    ).also {
        indexPrimaryType(it)
        if (_createdAtStart) prepareForCreationAtStart(it)
        KoinDefinition(this, it).bind(apiType)
    }

    val appApiType = NetworkContract.AppApi::class
    
    SingleInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = appApiType,
            definition = { _ -> api.provideAppApi(okHttpClient = get(qualifier = StringQualifier("KlartOkHttpClient")), gson = get()) },
            kind = Kind.Singleton
        )
    ).also {
        indexPrimaryType(it)
        if (_createdAtStart) prepareForCreationAtStart(it)
        KoinDefinition(this, it).bind(appApiType)
    }

    val privacyGatewayApiType = PrivacyGatewayContract.Api::class
    
    // The privacy gateway and the tracking API use the NonKlartOkHttpClient instead, and the
    // tracking provider takes no Gson.
    SingleInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = privacyGatewayApiType,
            definition = { _ -> api.providePrivacyGatewayApi(okHttpClient = get(qualifier = StringQualifier("NonKlartOkHttpClient")), gson = get()) },
            kind = Kind.Singleton
        )
    ).also {
        indexPrimaryType(it)
        if (_createdAtStart) prepareForCreationAtStart(it)
        KoinDefinition(this, it).bind(privacyGatewayApiType)
    }

    val thirdPartyTrackingApiType = NetworkContract.ThirdPartyTrackingApi::class
    
    SingleInstanceFactory(
        BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            primaryType = thirdPartyTrackingApiType,
            definition = { _ -> api.provideThirdPartyTrackingApi(okHttpClient = get(qualifier = StringQualifier("NonKlartOkHttpClient"))) },
            kind = Kind.Singleton
        )
    ).also {
        indexPrimaryType(it)
        if (_createdAtStart) prepareForCreationAtStart(it)
        KoinDefinition(this, it).bind(thirdPartyTrackingApiType)
    }
}

/**
 * The ApiModule receiver is unused; each call returns a new Module from createApiModule.
 */
public fun ApiModule.apiModule(): Module = createApiModule()

/**
 * module { } creates an empty Module and runs defineApiModule with it as receiver, so each call
 * gets its own set of definitions.
 */
public fun createApiModule(): Module = module {
    defineApiModule()
}
