package com.galtaren.android.device.thv3.travel.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import logging.AppLogger

/**
 * Paging [ViewModel] implementing core upstream logic
 * and agnostic to subclass implementation details.
 *
 * @param Query for instance model describing a [String] (search, path...)
 * @param PageKey aka. index
 * @param PageItem underlying item
 *
 * @param pageSize max items per page
 *
 * @see PagingSource
 */
abstract class PagedViewModel<Query, PageKey : Any, PageItem : Any>(pageSize: Int = 25) : ViewModel() {

    companion object {
        const val MAX_LOADED_PAGES = 8
    }

    /**
     * Query that passed the debounce without delay;
     * once set, later queries are delayed.
     */
    private var currentQuery: Query? = null

    /**
     * Latest query, null until [setQuery] is first called.
     */
    private val queryFlow = MutableStateFlow<Query?>(null)

    /**
     * @see [androidx.paging.PagingSource] documentation
     */
    private val pagingConfig: PagingConfig = PagingConfig(
        pageSize = pageSize
    )

    /**
     * <div class="note about">
     * [@see documentation about][Flow.debounce]
     *
     * Manual impl. required as we are delaying
     * consecutive returned values! not the first one.
     * </div>
     *
     * Implement all the [androidx.paging.Pager] requirements and logic :
     *
     * - transformation
     * - setup a default [pagingConfig]
     * - initialisation internal [PagingSource]
     */
    val pagingFlow: Flow<PagingData<PageItem>> = queryFlow
        .debounce { query -> if (currentQuery == null) 0L.also { currentQuery = query } else 800L }
        .transformLatest { query ->
            emitAll(
                query?.let {
                    // Only a non-null query gets here, and null yields empty PagingData. The
                    // initial null passes the debounce at once but leaves currentQuery null, so
                    // the first real query also passes at once and each later one waits 800 ms.
                    AppLogger.log("running query $query")
                    // transformLatest cancels the previous query's pager when a new query arrives,
                    // and cachedIn keeps loaded pages in viewModelScope when the flow is collected
                    // again. The factory builds a fresh source from the same query on each
                    // invalidation.
                    Pager(
                        config = pagingConfig,
                        pagingSourceFactory = { it.createPagingSource(pagingConfig.pageSize) }
                    )
                        .flow
                } ?: flowOf(PagingData.empty())
            )
        }
        .cachedIn(viewModelScope)

    /**
     * Push a new query to [pagingFlow]
     *
     * @see pagingFlow
     */
    open fun setQuery(query: Query) = query.also {
        // A StateFlow does not emit a value equal to its current one, so setting the same query
        // again starts no new pager.
        AppLogger.log("query($it)")
    }.run { queryFlow.value = this }

    /**
     * Generic [PagingSource] generating method for the receiver query
     *
     * @param pageSize max amount of items per page
     *
     * @see PagingSource
     */
    abstract fun Query.createPagingSource(
        pageSize: Int
    ): PagingSource<PageKey, PageItem>
}
