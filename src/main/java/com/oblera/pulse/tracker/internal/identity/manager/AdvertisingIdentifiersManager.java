/*
 * Turns a stored identity into the identifiers handed to ad vendors: the ad ID and ppId are copied
 * into an AdvertisingIdentifiers object, and a null identity yields null at both steps.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.advertising.vendoridentifiers.AdvertisingIdentifiers;
import com.oblera.pulse.tracker.internal.repository.Identity;

public class AdvertisingIdentifiersManager {

  String getAdId(Identity identity){
    if (identity != null){
      return identity.adId;
    } else {
      return null;
    }
  }

  public AdvertisingIdentifiers getAdvertisingIdentifiersForVendors(Identity identity) {
    if (identity != null) {
      return new AdvertisingIdentifiers(getAdId(identity), identity.ppId);
    } else {
      return null;
    }
  }
}
