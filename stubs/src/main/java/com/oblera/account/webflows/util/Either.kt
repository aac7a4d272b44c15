/*
 * Stand-in for the sign-in SDK com.oblera.account.webflows (not served), not the real SDK.
 */
package com.oblera.account.webflows.util

sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()
}
