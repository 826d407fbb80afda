/*
 * Access levels run from 0 (none) through 1 (pairing only) to 2 (full). Result codes reuse success
 * 0 and generic failure 1 from `KeyExchangeResp`, then count upward to 5.
 */
package com.ixtanex.wearable.phone.companion;

public interface AccessState {
    int ACCESS_NOT_ALLOW = 0;
    int ACCESS_ONLY_PAIRING = 1;
    int ACCESS_ALL_ALLOW = 2;

    int CODE_SUCCESS = KeyExchangeResp.CODE_SUCCESS;
    int CODE_GENERIC_FAILURE = KeyExchangeResp.CODE_GENERIC_FAILURE;
    int CODE_NOT_PAIRED = KeyExchangeResp.CODE_GENERIC_FAILURE + 1;
    int CODE_ALREADY_PAIRED = KeyExchangeResp.CODE_GENERIC_FAILURE + 2;
    int CODE_ACCESS_CODE_NOT_MATCH = KeyExchangeResp.CODE_GENERIC_FAILURE + 3;
    int CODE_REQUEST_ID_NOT_MATCH = KeyExchangeResp.CODE_GENERIC_FAILURE + 4;
}
