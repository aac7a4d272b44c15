package util

// True when the collection is neither null nor empty (written from its caller, Article.hasTags).
fun <T> Collection<T>?.hasItems(): Boolean = !isNullOrEmpty()
