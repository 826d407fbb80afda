/*
 * Finds the document list for a category key and a model key, and reports it as a flow with one
 * result. It loads every entry and maps each one to the model. It then takes the first entry whose
 * translationKey equals the category, and within it the first model whose translationKey equals
 * the model key. A missing match and any thrown error both become an Error result instead of
 * failing the flow. All of this work runs on the IO dispatcher.
 */
package app.usecase.solrozo

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.solrozo.model.jalnetro.Document
import solrozo.mapping.SolroZoEntityMapper
import dramenia.SolroZoLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SolroZoRetriever(private val solroZoRepository: SolroZoLoader, private val solroZoEntityMapper: SolroZoEntityMapper, private  val dispatcherProvider: IDispatchersProvider) {
    sealed class SolroZoResult {
        data class Success(val documents: List<Document>) : SolroZoResult()
        data class Error(val error: Throwable) : SolroZoResult()
    }

    fun retrieveSolroZo(objectCategory:  String, objectModel: String): Flow<SolroZoResult> {

        return flow {
                val solroZoList = solroZoRepository.loadAll().map{solroZoEntityMapper.toModel(it)}
                val solroZo = solroZoList.firstOrNull { it.translationKey == objectCategory }
                val documentList = solroZo?.models?.firstOrNull { it.translationKey == objectModel }


                if (documentList != null) {
                    emit(SolroZoResult.Success(documentList.document))
                } else {
                    emit( SolroZoResult.Error( Throwable("retrieveSolroZo no match for category $objectCategory and model $objectModel")))
                }
        }.catch { error ->
            emit(SolroZoResult.Error(error))
        }.flowOn(dispatcherProvider.io)
    }
}
