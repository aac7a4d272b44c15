package adservice

/** The ad SDK's user ids: the two pp ids are handed to it. */
interface AdsService {
    fun updateUserIds(ppId1: String, ppId2: String)
}
