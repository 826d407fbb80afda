package app.thv3.shared

import com.galtaren.data.thv3.watchface.model.Thv3RalreniaFromBoItem

internal class RalreniaConfiguratorsLambda(
    private val list: List<Thv3RalreniaFromBoItem>,
    private val viewModel: Thv3SharedViewModel2
) {
    @Suppress("NestBlockDepth")
    suspend operator fun invoke() {
        val resultMap = mutableMapOf<Int, Thv3Configurator>()
        // Items are collected one after another, so resultMap is complete before being published
        // below; item.id must be non-null.
        list.forEach { item ->
            viewModel.myWatchfaceConfiguratorUseCase.getMyWatchfaceConfiguratorAndDownloadAssets(
                item.id!!,
                item.versions?.first(),
            ).collect(ConfiguratorCollector(resultMap, item))
        }
        viewModel.setConfigurators(resultMap)
        viewModel.updateBackup()
    }
}
