/*
 * Renders a transparent toolbar titled with the settings string resource and forwards each
 * navigation tap to onBack through a wrapping lambda.
 */
package app.eltara

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.style.card.transparentToolbarWithTitle
import com.galtaren.android.R

internal class SettingsTitleContent(private val onBack: () -> Unit) {
    @Composable
    fun composeTitle() { // データ: タイトルを移譲。
        transparentToolbarWithTitle(
            title = stringResource(id = R.string.settings_title), // データ: 表示テキストを渡す。
            navigationClick = { onBack() } // ナビゲーション: 戻る操作を伝播する。
        )
    }
}
