package errorsnackbar

import android.view.View
import androidx.fragment.app.o
import app.ui2.isKeyboardOccludingSnackBar

class FragmentErrorSnackbarDisplay<T : o>(shouldShow: (Throwable) -> Boolean) :
    ErrorSnackbarDisplay<T>(shouldShow) {

    override fun findDecorView(container: T): View =
        container.requireActivity().findViewById(android.R.id.content)

    override fun shouldShowAtScreenTop(container: T): Boolean =
        container.isKeyboardOccludingSnackBar()
}
