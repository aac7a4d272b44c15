/*
 * Performs one blocking identify call against the identity service and reduces every failure to
 * null. fetchIdentity builds the endpoint URL from the configured base and the actor type, then
 * executes the call synchronously. It returns the parsed Identity only for a successful HTTP
 * response with a non-null body. Exceptions during the call are logged rather than thrown.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import android.util.Log;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.config.ConfigurationProvider;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;
import com.oblera.pulse.tracker.internal.repository.Identity;

import retrofit2.Call;
import retrofit2.Response;

class CisServiceWrapper {

  private final ConfigurationDao configurationDao;
  private final CisService service;
  private final PulseEnvironment pulseEnvironment;

  CisServiceWrapper(CisService service, ConfigurationDao configurationDao, PulseEnvironment pulseEnvironment) {
    this.service = service;
    this.configurationDao = configurationDao;
    this.pulseEnvironment = pulseEnvironment;
  }

  /**
   * An identity with a user ID is sent as user; anything else, including no identity at all, is
   * sent as guest.
   */
  private String getActorType(Identity identityFromLocalDb) {
    boolean isUser = identityFromLocalDb != null && identityFromLocalDb.userId != null;
    return isUser ? "user" : "guest";
  }

  private String getCisUrlFromConfiguration() {
    return ConfigurationProvider.INSTANCE.getSafeCisUrl(configurationDao, pulseEnvironment);
  }

  private Response<Identity> obtainResponse(Call<Identity> call) {
    try {
      return call.execute();
    } catch (Exception e) {
      Log.w("PULSE", "Error obtaining response", e);
    }

    return null;
  }

  /**
   * A null body here means the response converter rejected the payload; it is logged and returned
   * as null.
   */
  private Identity parseResponse(Response<Identity> response) {
    if (response != null && response.isSuccessful()) {
      Identity identity = response.body();
      //noinspection ConstantConditions
      if (identity == null) {
        try {
          Log.w("PULSE", "Got response from CIS server but can't parse it. Either server is broken, or Proguard is misconfigured.");
        } catch (Exception e) {
          // NO-OP
        }

      }

      return identity;
    }

    return null;
  }

  /**
   * No separator is inserted, so a base of B/ gives B/api/v2/identify/guest for a guest; the
   * configured base must end with a slash.
   */
  public String createCisUrl(Identity identityFromLocalDb) {
    return getCisUrlFromConfiguration() + "api/v2/identify/" + getActorType(identityFromLocalDb);
  }

  public Identity fetchIdentity(Identity identityFromLocalDb) {
    String url = createCisUrl(identityFromLocalDb);
    Call<Identity> call = prepareCall(url, identityFromLocalDb);
    Response<Identity> response = obtainResponse(call);
    return parseResponse(response);
  }

  public Call<Identity> prepareCall(String cisUrl, Identity identityFromLocalDb) {
    return service.identify(cisUrl, identityFromLocalDb);
  }

}
