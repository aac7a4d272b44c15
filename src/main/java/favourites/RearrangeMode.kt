/*
 * The three states of rearranging favourites: disabled, enabled, editing.
 */
package favourites

enum class RearrangeMode {
    Disabled,
    Enabled,
    Editing,
}
