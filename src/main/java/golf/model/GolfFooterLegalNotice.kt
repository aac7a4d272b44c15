/*
 * Immutable footer legal notice with an optional heading and required body.
 */
package golf.model

data class GolfFooterLegalNotice(
    val heading: String?,
    val body: String
)
