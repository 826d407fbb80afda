/*
 * Maps Int-keyed Paging loads onto fetchPage calls and turns each PagedData into a forward-only
 * page.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galtaren.data.thv3.travel.model.PagedData

/**
 * Generic [PagingSource] backed by a [PagedData] fetch function.
 *
 * @param Value The type of items in the source data.
 */
abstract class PagedDataPagingSource<Value : Any> : PagingSource<Int, Value>() {
    private var lastLoadedPage: Int? = null

    abstract suspend fun fetchPage(page: Int): PagedData<Value>?

    private fun PagedData<Value>.toPage(): LoadResult<Int, Value> = LoadResult.Page(
        data = items,
        prevKey = null,
        nextKey = if (offset + items.size < totalItems) lastLoadedPage?.plus(1) else null,
    )

    /**
     * A null fetch result becomes Invalid, so Paging discards this source.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        loadSingle(params) ?: LoadResult.Invalid()

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? {
        val pos = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(pos) ?: return null
        // prevKey is always null here, so the page key comes from nextKey minus one, and the last
        // page gives null.
        return anchorPage.nextKey?.minus(1) ?: anchorPage.prevKey?.plus(1)
    }

    suspend fun loadSingle(params: LoadParams<Int>): LoadResult<Int, Value>? =
        try {
            val page = params.key ?: 0
            // toPage reads this to build nextKey: with page 2, offset 20, 10 items and 40 total,
            // nextKey is 3.
            lastLoadedPage = page
            fetchPage(page)?.toPage()
        } catch (ex: Throwable) {
            // Failures in fetchPage surface as LoadResult.Error instead of propagating.
            LoadResult.Error(ex)
        }
}
