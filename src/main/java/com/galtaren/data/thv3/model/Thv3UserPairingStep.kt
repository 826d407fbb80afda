/*
 * Lists the user pairing steps in order, and their ordinals number the steps.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3UserPairingStep {
  Thv3UserPairingInitialStep,
  RetrieveSerialNumber,
  GenerateCsr,
  GetCert,
  SaveCert,
  GetPhoneXWatch,
  RegisterWatch,
  SendWatchCertChain,
  SendWatchSuccess;

  companion object {
    val LAST_STEP = SendWatchSuccess

    /**
     * This is 8, because Thv3UserPairingInitialStep is 0; reordering or adding entries changes it.
     */
    val LAST_STEP_NUMBER = SendWatchSuccess.ordinal
  }
}
