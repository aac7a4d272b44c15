/*
 * Requests a refresh of the stored identity once its refresh-after time has passed. The check runs
 * once at construction and again whenever the event client reports a new event. Each check loads
 * the last ready identity, parses its refreshAfter string as a UTC timestamp, and asks the
 * identity client for a refresh if the current time is later. A missing identity, missing
 * timestamp or unparseable timestamp skips the refresh; only a parse failure is logged.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import android.util.Log;

import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CisRefreshManager {

  private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

  final IdentityClient identityClient;
  private final IdentityDao identityDao;

  public CisRefreshManager(IdentityDao identityDao, IdentityClient identityClient, EventClient eventClient){
    this.identityDao = identityDao;
    this.identityClient = identityClient;
    fetchIdentityAndDecideToRefreshIt();
    eventClient.addListener(new EventClient.Listener() {
      @Override
      public void onNewEvent() {
        fetchIdentityAndDecideToRefreshIt();
      }
    });
  }

  /**
   * The pattern ends in a literal Z and the zone is forced to UTC, so the stored value is not read
   * in the device time zone. A string of another shape throws ParseException and yields null, as
   * does a null input.
   */
  private Date getDate(String dateString){
    if(dateString != null){
      DateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date date;
      try {
        date = format.parse(dateString);
        return date;
      } catch (ParseException e) {
        Log.w("PULSE", "Error while parsing refreshAfter date - skipping refresh attempt.");
      }
    }
    return null;
  }

  private void refreshCISIdentity(){
    identityClient.requestCISIdentityRefresh();
  }

  private Identity retrieveFromDatabase() {
    Identity identity = identityDao.getLastReady();
    if (identity != null) {
      AssertionUtils.assertTrue("Queried for a ready identity but got a not ready one.", identity.isReady());
      return identity;
    } else {
      return null;
    }
  }

  /**
   * Strictly after: a refreshAfter equal to the current millisecond does not trigger a refresh
   * yet.
   */
  private boolean shouldRefreshCISIdentity(Date refreshAfter){
    Date currentDate = new Date();
    return currentDate.after(refreshAfter);
  }

  void fetchIdentityAndDecideToRefreshIt() {
    Identity identity = retrieveFromDatabase();

    if(identity != null){
      Date refreshAfter = getDate(identity.refreshAfter);

      if(refreshAfter != null){
        if(shouldRefreshCISIdentity(refreshAfter)){
          refreshCISIdentity();
        }
      }
    }
  }
}
