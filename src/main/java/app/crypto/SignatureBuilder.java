/*
 * Fluent builder: give input through either from overload, then call sign() for the signature
 * bytes.
 */
package app.crypto;

import security.CryptoException;

public interface SignatureBuilder {

    SignatureBuilder from(String payload) throws CryptoException;

    SignatureBuilder from(byte[] file) throws CryptoException;

    byte[] sign() throws CryptoException;
}
