/*
 * Holds a second module list, built once from CollectionsKt.emptyList() and returned unchanged by the getter.
 */
package se.braleria.weatherapp.data.di;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

public final class OtherModulesKt {
    private static final List<Module> otherKoinModules = CollectionsKt.emptyList();
    public static final List<Module> getOtherKoinModules() {
        return otherKoinModules;
    }
}
