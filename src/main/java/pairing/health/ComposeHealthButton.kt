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
    // The factory runs only when the view is first created, so the listener is also set in
    // update to pick up a later onHealthButtonClicked lambda.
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
        update = { button ->
            button.setOnClickListener {
                onHealthButtonClicked()
            }
        },
        modifier = modifier,
    )
}
