/*
 * Kotlin extensions that walk a ViewGroup's direct children as an iterator or a lazy Sequence. The
 * iterator supports removing children during the walk. descendants walks the whole subtree through
 * RecursiveChildIterator, which receives the child iterator and a function that returns null for
 * views that are not groups.
 */
package view

import android.view.View
import android.view.ViewGroup

/**
 * Returns the view at [index] within this view's child list.
 *
 * @throws IndexOutOfBoundsException if [index] is out of bounds.
 */
internal fun ViewGroup.getChildOrThrow(
    index: Int
): View = getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")

/**
 * Returns a [MutableIterator] over the views in this [ViewGroup].
 */
internal operator fun ViewGroup.iterator(): MutableIterator<View> {
    val group = this
    return object : MutableIterator<View> {
        private var index = 0

        override fun next(): View {
            return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
        }

        override fun hasNext(): Boolean {
            // Reads childCount on every call, so removals during iteration are taken into account.
            return index < group.childCount
        }

        override fun remove() {
            // Steps index back so that the child which moves into the removed slot is not skipped.
            group.removeViewAt(--index)
        }
    }
}

/**
 * Returns a [Sequence] iterating over this [ViewGroup] children.
 *
 * The returned [Sequence] allows to remove children using its iterator.
 */
internal val ViewGroup.children: Sequence<View>
    get() = Sequence { this@children.iterator() }

/** recursively get all children of each child and so forth */
internal val ViewGroup.descendants: Sequence<View>
    get() = Sequence {
        RecursiveChildIterator(
            iterator = children.iterator(),
            getChildren = { child -> (child as? ViewGroup)?.children?.iterator() }
        )
    }
