package ads

/** A creative id that ad requests must show, for testing ads; null to let the ad server choose. */
interface ForcedCreativeIdProvider {
    fun getForcedCreativeId(): Int?
}
