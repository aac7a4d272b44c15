/*
 * Enum with a single constant whose values array is passed once to enumEntries.
 */
package app.koin.options;

public enum ViewModelScopeFactory {
    VIEWMODEL_SCOPE_FACTORY;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
