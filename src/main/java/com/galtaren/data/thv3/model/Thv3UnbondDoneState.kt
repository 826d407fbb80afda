/*
 * Marks a finished unbond as a stateless subclass of the sealed Thv3UnbondState.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
class Thv3UnbondDoneState: Thv3UnbondState()
