/*
 * Pairs a user's email with the address of their account settings.
 */
package account.user

data class KlartUser(
    val email: String,
    val accountSettingsUrl: String
)
