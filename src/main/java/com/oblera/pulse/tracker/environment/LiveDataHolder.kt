/*
 * Holds five process-wide LiveData streams for environment id, token, user id, tracking flag and
 * advertising identifiers. Each stream is a `DeduplicatingLiveData`, which ignores a `setValue`
 * call when the new value equals the last one it accepted, so observers are not notified twice for
 * the same value. The fields are typed as read-only `LiveData`, so publishing a value needs the
 * concrete type.
 */
package com.oblera.pulse.tracker.environment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.oblera.pulse.tracker.advertising.vendoridentifiers.AdvertisingIdentifiers
import com.oblera.pulse.tracker.internal.utils.ObjectUtils

class LiveDataHolder {
    companion object {
        @JvmStatic
        val environmentIdLiveData: LiveData<Shaid?> = DeduplicatingLiveData()
        @JvmStatic
        val jweTokenLiveData: LiveData<String?> = DeduplicatingLiveData()
        @JvmStatic
        val userIdLiveData: LiveData<String?> = DeduplicatingLiveData()
        @JvmStatic
        val doTrackingLiveData: LiveData<Boolean> = DeduplicatingLiveData()
        @JvmStatic
        val advertisingIdentifiersLiveData: LiveData<AdvertisingIdentifiers?> = DeduplicatingLiveData()
    }

    class DeduplicatingLiveData<T> : MutableLiveData<T>() {

        /**
         * Starts as a private sentinel object that no real value can equal, so the first
         * `setValue` always goes through, even when it is null.
         */
        private var value: Any? = NOT_SET

        override fun setValue(value: T) {
            // Equal values are dropped before `super.setValue`, so the LiveData version is not
            // bumped and observers are not called.
            if (ObjectUtils.equals(this.value, value)) {
                return
            }
            this.value = value
            super.setValue(value)
        }

        companion object {
            private val NOT_SET = Any()
        }
    }
}
