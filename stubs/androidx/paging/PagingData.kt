// Stand-in for androidx.paging's PagingData (paging 3; the registry here serves no version of
// androidx.paging): a whole list handed over at once, no paging.
package androidx.paging

class PagingData<T : Any> internal constructor(internal val items: List<T>) {
    companion object {
        /** Wraps a list that is already loaded in full. */
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(data)
    }
}
