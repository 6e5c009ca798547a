/*
 * Copies a collection's elements in iteration order into an Object array, growing or trimming the
 * array when the iterator yields more or fewer elements than size reported. The two-argument form
 * reuses the given array when it fits and puts null after the last element.
 */
package app.util

import java.util.Arrays

@JvmField
val EMPTY: Array<Any?> = arrayOfNulls(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                // When the array fills and more elements remain, it grows, e.g. next 10 gives (10
                // * 3 + 1) ushr 1 = 15 slots, so a collection that reported too small a size is
                // still copied in full.
                if (next >= result.size) {
                    if (!iterator.hasNext()) return result
                    // Grow by about half, capped at the largest array size the VM allows
                    var newSize = next * 3 + 1 ushr 1
                    // A size that wraps to no more than next is pinned at 2147483645; only when
                    // next already reaches that does OutOfMemoryError follow.
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
    }
    return EMPTY
}

fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    var i = 0
    if (size == 0) {
        if (array.size > 0) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) return result
                    // Grow by about half, capped at the largest array size the VM allows
                    var newSize = next * 3 + 1 ushr 1
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // next is below result.size here, so array[next] is in range, and the null
                    // marks where the elements end.
                    if (result === array) {
                        array[next] = null
                        return array
                    }
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}
