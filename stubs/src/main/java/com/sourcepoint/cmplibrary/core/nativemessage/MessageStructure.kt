/*
 * Stand-in for the Sourcepoint consent SDK com.sourcepoint.cmplibrary (not served), not the real SDK.
 * The stand-in shows no native message, so none is ever made.
 */
package com.sourcepoint.cmplibrary.core.nativemessage

class MessageStructure
