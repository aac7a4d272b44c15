/*
 * Holds a second module list, built once from q_2.n() and returned unchanged by the getter.
 */
package se.braleria.weatherapp.data.di;

import java.util.List;

import pc.q_2;

import di.registry.Module;

public final class OtherModulesKt {
    private static final List<Module> otherKoinModules = q_2.n();
    public static final List<Module> getOtherKoinModules() {
        return otherKoinModules;
    }
}
