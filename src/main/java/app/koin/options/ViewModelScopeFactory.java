/*
 * Enum with a single constant whose values array is passed once to vc.b_2.a.
 */
package app.koin.options;

public enum ViewModelScopeFactory {
    VIEWMODEL_SCOPE_FACTORY;

    private static final vc.a_2 ENTRIES = vc.b_2.a(values());
}
