package recycler

// Gives each row class its own view type, for rows that have no layout of their own to name it.
object ItemTypeRegistry {

    private val viewTypes = mutableMapOf<Class<*>, Int>()

    @Synchronized
    fun viewTypeOf(itemClass: Class<*>): Int = viewTypes.getOrPut(itemClass) { viewTypes.size + 1 }
}
