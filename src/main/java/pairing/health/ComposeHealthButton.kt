package pairing.health

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton

@Composable
fun ComposeHealthButton(
    onHealthButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The factory runs only when the view is first created, so a later onHealthButtonClicked
    // lambda is not picked up by the listener.
    AndroidView(
        factory = { context ->
            HuaweiIdAuthButton(context, null).apply {
                setOnClickListener {
                    onHealthButtonClicked()
                }
                setColorPolicy(1)
                setTheme(1)
                setCornerRadius(-2)
            }
        },
        modifier = modifier,
    )
}
