/*
 * Holds reusable composable lambdas as mutable fields of one object: a loader, circular
 * placeholders for images still loading and item content for a lazy list. Each is a `var` exposed
 * with `@JvmField`, so any caller can replace it, and later reads of the field get the new lambda.
 * The `LazyItemScope` receivers give access to `fillParentMaxWidth`, and the image placeholders
 * take the `Loading` state without reading it.
 */
package ralrenia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.style.card.loaderLv
import app.swipe.Colors
import app.swipe.AppFonts
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.galtaren.android.R

// Composable lambda singletons used by the watch face catalog screen.
object CatalogComposables {

    // The loader shown while the catalog is awaited.
    @JvmField
    var lambda1: @Composable () -> Unit = {
        loaderLv()
    }

    // lambda7 builds the same circle with 108 dp in place of 156 dp. Style changes here must be
    // repeated there.
    @JvmField
    var lambda2: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Spacer(
            Modifier
                .size(156.dp)
                .clip(CircleShape)
                .background(Colors.tertiary)
        )
    }

    /**
     * Heading item that spans the lazy list's full width, inset 16 dp on each side in the primary
     * heading style; `lambda5` and `lambda6` repeat this exact layout with other strings.
     */
    @JvmField
    var lambda3: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.watch_wf_mywatchface_favorite_whatsnew),
            modifier = Modifier.fillParentMaxWidth().padding(horizontal = 16.dp),
            style = AppFonts.Heading.primary,
        )
    }

    /**
     * `size` sets width and height alike, so this 8 dp gap spaces items in a vertical or
     * horizontal list.
     */
    @JvmField
    var lambda4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(8.dp))
    }

    /**
     * Same layout as `lambda3`, showing the subtitle string.
     */
    @JvmField
    var lambda5: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.watch_wf_mywatchface_favorite_subtitle),
            modifier = Modifier.fillParentMaxWidth().padding(horizontal = 16.dp),
            style = AppFonts.Heading.primary,
        )
    }

    /**
     * Same layout as `lambda3`, showing the watch face title string.
     */
    @JvmField
    var lambda6: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.watch_home_watchface_title),
            modifier = Modifier.fillParentMaxWidth().padding(horizontal = 16.dp),
            style = AppFonts.Heading.primary,
        )
    }

    /**
     * Fills a 108 × 108 dp tertiary circle while the image loads.
     */
    @JvmField
    var lambda7: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Spacer(
            Modifier
                .size(108.dp)
                .clip(CircleShape)
                .background(Colors.tertiary)
        )
    }
}
