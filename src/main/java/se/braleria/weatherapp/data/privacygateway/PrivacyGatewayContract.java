/*
 * Declares the privacy-permission repository and the HTTP API behind it, where the anonymous
 * lookup is a suspending Retrofit GET keyed by an environment id.
 */
package se.braleria.weatherapp.data.privacygateway;

import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

import kotlinx.coroutines.flow.Flow;

import se.braleria.weatherapp.data.network.privacygateway.PrivacyGatewayResponse;

public interface PrivacyGatewayContract {
    interface Repository {
        /**
         * Returns an untyped Flow, so callers rely on the implementation for the element type.
         */
        Flow refreshEnvironmentIdAndPrivacyPermission();

        String getPermissionsUrlForLoggedIn(String subId);
    }

    /**
     * Refreshes the environment id and the privacy permission once the observed lifecycle owner is created, and
     * stops doing so when it stops.
     */
    interface Manager {
        void observe(LifecycleOwner lifecycleOwner);

        void refreshPreferences();
    }

    interface Api {
        /**
         * The environmentId argument fills the {environmentId} placeholder inside the environment
         * path segment.
         */
        @GET("privacy/v2/anonymous/your-client-id/user/sdrn:oblera:environment:{environmentId}/permissions")
        Object getPermissionsForAnonymous(@Path("environmentId") String str, Continuation<? super PrivacyGatewayResponse> continuation);
    }
}
