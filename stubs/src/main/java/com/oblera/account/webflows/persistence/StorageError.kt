/*
 * Stand-in for the sign-in SDK com.oblera.account.webflows (not served), not the real SDK.
 */
package com.oblera.account.webflows.persistence

sealed class StorageError {
    data class UnexpectedError(val cause: Throwable) : StorageError()
}
