package app.style.card

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.swipe.GradientStyles

/**
 * Displays a circular, rotating progress indicator with a gradient arc.
 *
 * The indicator is drawn inside a [Canvas] using the supplied [modifier]. A 360° arc is
 * repeatedly rotated by an infinite transition over [durationMillis] giving the
 * appearance of continuous loading.
 *
 * @param modifier Modifier for the indicator; by default it is 28 dp in size.
 * @param strokeWidth The thickness of the progress arc.
 * @param durationMillis How many milliseconds one full rotation should take.
 */
@Composable
fun gradientProgressBar(
  modifier: Modifier = Modifier.size(28.dp),
  strokeWidth: Dp = 3.dp,
  durationMillis: Int = 1_350,
) {
  val density = LocalDensity.current
  // A full circle meets itself at the seam, so butt caps add no overlap there.
  val strokeStyle =
    Stroke(width = with(density) { strokeWidth.toPx() }, cap = StrokeCap.Butt)
  // The arc is a full 360° sweep, so only the sweep gradient shows the rotation. Angles 0 and 360
  // look identical, so the restart at each cycle has no visible jump. Linear easing keeps the
  // speed constant.
  val infinite = rememberInfiniteTransition()
  val rotation by infinite.animateFloat(
    initialValue = 0f,
    targetValue = 360f,
    animationSpec =
      infiniteRepeatable(
        animation = tween(durationMillis, easing = LinearEasing)
      )
  )
  Row(
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Canvas(
      modifier = modifier
        .progressSemantics()
        .rotate(rotation)
        .align(Alignment.CenterVertically), onDraw = {
        drawProgressArc(
          drawScope = this,
          startAngle = 0f,
          sweepAngle = 360f,
          stroke = strokeStyle
        )
      }
    )
  }
}

/**
 * Draws the gradient arc inset by half the stroke width so that it fits inside the draw area.
 */
fun drawProgressArc(
  drawScope: DrawScope,
  startAngle: Float,
  sweepAngle: Float,
  stroke: Stroke
) {
  drawScope.run {
    val inset = stroke.width / 2f
    // The stroke is centred on the path, so insetting by half its width keeps it inside the
    // canvas. At 28 px with a 3 px stroke, the inset is 1.5 and the diameter 25, and the stroke
    // fills 0..28. With a non-square size, the circle fits the smaller side and is anchored
    // top-left.
    val diameter = size.minDimension - (stroke.width)
    val topLeft = Offset(inset, inset)
    drawArc(
      brush = Brush.sweepGradient(GradientStyles.threeColorPalette()),
      startAngle = startAngle,
      sweepAngle = sweepAngle,
      useCenter = false,
      topLeft = topLeft,
      size = Size(diameter, diameter),
      style = stroke
    )
  }
}
