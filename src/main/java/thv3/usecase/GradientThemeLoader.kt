/*
 * Reads a JSON array of gradient themes from a raw resource and turns each entry into a
 * Thv3GradientCommDto. Each entry's list position becomes its index, the angle is fixed at 135,
 * and every colour gets a '#' prefix.
 */
package thv3.usecase

import android.content.Context
import app.resources.RawResourceIds
import com.google.gson.Gson
import com.galtaren.data.thv3.entity.Thv3GradientThemeRaw
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3GradientCommDto

class GradientThemeLoader(private val context: Context) {
    
    fun loadGradientThemes(): List<Thv3GradientCommDto> {
        // The whole resource is read into one string before parsing, and `use` closes the reader
        // once the text is read.
        val rawGradients = context.resources.openRawResource(RawResourceIds.GRADIENT_THEMES)
            .bufferedReader()
            .use { it.readText() }
            .let { Gson().fromJson(it, Array<Thv3GradientThemeRaw>::class.java).toList() }


        // Every raw entry needs at least one value, because the first one becomes singleToneColor;
        // an empty values list throws here.
        return rawGradients.mapIndexed { index, raw ->
            Thv3GradientCommDto(
                index,
                name = raw.name // names containing '#' are shown with an "LV " prefix
                    .let {
                        // For example, "Glow#3" becomes "LV 3", because only the text after the
                        // first '#' is kept.
                        if (it.contains("#")) {
                            "LV ${it.substringAfter("#")}"
                        } else {
                            it
                        }
                    },
                singleToneColor = "#${raw.values[0].color}",
                angle = 135,
                colors = raw.values.map { "#${it.color}" },
            )
        }
    }
}
