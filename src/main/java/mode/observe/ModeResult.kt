package mode.observe

import com.galtaren.data.thv3.model.Thv3Mode

/**
 * Either a possibly null failure cause or a possibly absent custom mode.
 */
sealed class ModeResult {
  data class Error(val throwable: Throwable?) : ModeResult()

  data class Success(val myModeSettings: Thv3Mode.CustomMyMode?) : ModeResult()
}
