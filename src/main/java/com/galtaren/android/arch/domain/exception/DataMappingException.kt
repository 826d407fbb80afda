/*
 * BaseException with no message, no cause, and code CODE_NONE.
 */
package com.galtaren.android.arch.domain.exception

class DataMappingException : BaseException()
