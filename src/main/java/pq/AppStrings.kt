package pq

import com.galtaren.android.R

/**
 * String resources that the region helpers read by id.
 */
object AppStrings {
    /** The language the backend content is asked in (values-xx folders give each its own). */
    val stringRes: Int = R.string.content_language
}
