/*
 * Stand-in for the sign-in SDK com.oblera.account.webflows (not served), not the real SDK.
 */
package com.oblera.account.webflows.api

data class UserProfileResponse(val email: String?)
