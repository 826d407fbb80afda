/*
 * A Room AutoMigrationSpec, aliased as Callback, that overrides nothing.
 */
package misc

import androidx.room.migration.AutoMigrationSpec as Callback

class EmptyCallback : Callback
