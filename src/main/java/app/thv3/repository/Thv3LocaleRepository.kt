/*
 * Loads the raw locale data through a loader and maps it into a list of Thv3Locale models, emitted
 * as an RxJava Single.
 */
package app.thv3.repository

import com.galtaren.data.thv3.entity.mapper.Thv3LocaleRawMapper
import com.galtaren.data.thv3.model.Thv3Locale
import app.locale.LocaleRawLoader
import io.reactivex.Single

class Thv3LocaleRepository(
    private val thv3ConfManager: LocaleRawLoader,
    private val thv3LocaleRawMapper: Thv3LocaleRawMapper
) {

    fun getLocales(): Single<List<Thv3Locale>> {
        // defer postpones the load and mapping to each subscription instead of running them when
        // getLocales is called.
        return Single.defer {
            Single.just(
                thv3ConfManager.loadLocales()
                    .run {
                        thv3LocaleRawMapper.asModelList(this)
                    }
            )
        }
    }
}
