/*
 * Sealed base for unbond states, so `when` expressions over its subclasses can be exhaustive.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
sealed class Thv3UnbondState
