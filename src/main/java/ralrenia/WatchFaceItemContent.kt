/*
 * Lays out one watch face row inside a caller-supplied ConstraintLayout scope: a 108dp circular,
 * cropped image loaded asynchronously, the face name, up to two lines of description, and either
 * an enable toggle or a zero-size spacer in the button slot. renderItem records the scope's helper
 * hash, resets the scope, creates four references, and places each composable against them. If the
 * hash differs once everything is placed, it calls onLayoutChanged. It must run during
 * composition, since it uses remember.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ralrenia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.SubcomposeAsyncImage
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import components.WatchFaceToggle
import app.swipe.AppFonts
import app.swipe.Colors

class WatchFaceItemContent(
	private val state: ConstraintLayoutScope,
	private val changed: Int,
	private val onLayoutChanged: () -> Unit,
	private val face: Thv3WatchFace,
	private val showButton: Boolean,
	private val hideButton: Boolean,
	private val onClick: (Thv3WatchFace) -> Unit,
) {
	@Composable
	fun renderItem() {
		// The hash is read before reset so the later comparison can detect helpers changed by this
		// pass.
		val current = state.helpersHashCode
		// Clears the previous pass's state so createRefs hands out fresh references in the same
		// order each time.
		state.reset()
		val refs = state.createRefs()
		val image = refs.component1()
		val title = refs.component2()
		val descriptionRef = refs.component3()
		val button = refs.component4()
		with(state) {
			Box(
				modifier = Modifier.constrainAs(image, TitleConstraintsLambda::constrainTitle),
			) {
				SubcomposeAsyncImage(
					model = face.imageUrl,
					contentDescription = null,
					modifier = Modifier
						.size(108.dp)
						.clip(CircleShape)
						.background(Colors.surface),
					loading = CatalogComposables.lambda7,
					contentScale = ContentScale.Crop,
				)
			}
			Text(
				text = face.name,
				modifier = Modifier.constrainAs(title, remember(image, button) { ImageConstraintsLambda(image, button)::constrainImage }),
				style = AppFonts.Title.style
			)
			// A null moreInfo or description yields an empty Text, so descriptionRef is still
			// placed.
			val description = face.moreInfo?.description ?: ""
			Text(
				text = description,
				modifier = Modifier
					.constrainAs(descriptionRef, remember(title) { ButtonConstraintsLambda(title)::constrainButton }),
				overflow = TextOverflow.Ellipsis,
				maxLines = 2,
				style = AppFonts.Body.style.copy(color = Colors.onSurfaceVariant)
			)
			// Both flags decide the slot: showButton true with hideButton true still falls through
			// to the spacer.
			if (showButton && !hideButton) {
				Box(
					modifier = Modifier.constrainAs(button, DescriptionConstraintsLambda::constrainDescription),
				) {
					WatchFaceToggle(
						isEnabled = !face.isHidden,
						onClick = WatchFaceClickLambda(onClick, face)
					)
				}
			} else {
				// Empty placeholder keeps the button reference constrained when no toggle is shown.
				Spacer(
					modifier = Modifier
						.size(0.dp)
						.constrainAs(button, PriceConstraintsLambda::constrainPrice)
				)
			}
		}
		// Notify the layout when helper constraints changed during this pass.
		if (state.helpersHashCode != current) {
			onLayoutChanged()
		}
	}
}
