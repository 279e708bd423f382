// Stand-in for epoxy-paging3's PagingDataEpoxyController (the registry here serves neither
// epoxy-paging3 nor androidx.paging): builds one model per item of the last submitted PagingData.
// Since the stand-in PagingData holds a whole list, no load states are ever reported.
package com.airbnb.epoxy.paging3

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel

abstract class PagingDataEpoxyController<T : Any> : EpoxyController() {
    private var items: List<T> = emptyList()
    private val loadStateListeners = mutableListOf<(CombinedLoadStates) -> Unit>()

    final override fun buildModels() {
        // Every item reaches buildItemModel non-null here, since the whole list is loaded, while
        // the real controller passes null for placeholders.
        addModels(items.mapIndexed { position, item -> buildItemModel(position, item) })
    }

    /** Adds the item models; override to add models around them. */
    protected open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    /** Replaces the shown items with the given data and rebuilds the models. */
    suspend fun submitData(pagingData: PagingData<T>) {
        items = pagingData.items
        requestModelBuild()
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
    }
}
