/*
 * Runs one identity sync as a network task. start stores the local identity and queues this task.
 * executeWithConnection later fetches the remote identity, merges it with the stored input and
 * hands the result to the callback. Only one input may be pending at a time, which the null
 * assertion in start enforces. The input is cleared only after a successful, ready response.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.network.Task;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

class CisSyncTask implements Task {

  private final MergeHelper mergeHelper;
  private final NetworkTaskManager networkTaskManager;
  private final CisServiceWrapper cisServiceWrapper;
  private final Callback callback;
  private Identity input;

  CisSyncTask(MergeHelper mergeHelper, NetworkTaskManager networkTaskManager, CisServiceWrapper cisServiceWrapper, Callback callback) {
    this.mergeHelper = mergeHelper;
    this.networkTaskManager = networkTaskManager;
    this.cisServiceWrapper = cisServiceWrapper;
    this.callback = callback;
  }

  @Override
  public int executeWithConnection() {
    AssertionUtils.assertNotNull(input);

    Identity response = cisServiceWrapper.fetchIdentity(input);
    // A response that is not ready counts as a failure, the same as no response at all.
    if (response != null && response.isReady()) {
      Identity cloudIdentity = mergeHelper.mergeWithCisResponse(input, response);
      input = null;
      callback.onIdentityObtainedFromCis(cloudIdentity);
      // success
      return 1;
    } else {
      // failure, can't continue
      return 2;
    }
  }

  public void start(Identity identityFromLocalDb) {
    AssertionUtils.assertNull(input);
    input = identityFromLocalDb;
    networkTaskManager.enqueue(this);
  }

  interface Callback {
    void onIdentityObtainedFromCis(Identity identity);
  }
}
