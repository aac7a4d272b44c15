package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

/**
 * The Identity processor.
 * The {@link #process} method, that is called when a new {@link Identity} is available,
 * finds the previous saved Identity
 * (previous means the item previously inserted to {@link IdentityDao}),
 * merges it with the input identity using the {@link MergeHelper}, and then either saves the
 * merged identity on DB (if it is ready), or calls the {@link CisSyncTask} to get the ready identity from CIS.
 * The CisSyncTask asks CIS for a ready Identity and calls on its callback the
 * {@link CisSyncTask.Callback#onIdentityObtainedFromCis(Identity)}
 * method implemented here, which just stores the ready identity on the DB and then
 * calls the callback (the callback is the only part captured within this class from the {@link IdentificationManager}).
 */
class Processor extends DataProcessor<Identity> {

    private final IdentityDao identityDao;
    private final MergeHelper mergeHelper;
    private final CisSyncTask task;
    private final IdentificationManager.Listener callback;


    Processor(IdentityDao identityDao, final MergeHelper mergeHelper, CisSyncTaskFactory taskFactory, final IdentificationManager.Listener callback) {
        this.identityDao = identityDao;
        this.mergeHelper = mergeHelper;
        this.callback = callback;

        this.task = taskFactory.create(new CisSyncTask.Callback() {
            @Override
            public void onIdentityObtainedFromCis(Identity readyIdentity) {
                Processor.this.saveIdentityAndFinish(readyIdentity);
            }
        });

    }

    /**
     * Stores the identity on the DB, invokes the callbacks, and request a new item to be processed.
     * @param readyIdentity the "complete" identity obtained by merging the one from the source
     * (already stored on db) and the one obtained from the CIS response
     */
    void saveIdentityAndFinish(Identity readyIdentity) {
        // Sanity check: only ready identities are stored here
        AssertionUtils.assertTrue("Identification finished but identity is still not ready.",
                readyIdentity.isReady());
        identityDao.update(readyIdentity);
        callback.onIdentificationDone();
        requestNewItem();
    }


    /**
     * Merges the given not-ready identity with the previous stored one, then either saves it
     * or asks CIS for a ready one.
     */
    @Override
    protected void process(Identity incompleteIdentity) {
        //get previous ready identity (it is the one with id before the the given identity
        //in the FIFO queue)
        long previousId = incompleteIdentity.id - 1;

        Identity previousReadyIdentity = previousId >= 0 ? identityDao.get(previousId) : null;

        Identity completeIdentity = mergeHelper.mergeWithPreviousReadyIdentity(previousReadyIdentity, incompleteIdentity);

        if(completeIdentity.isReady()) {
            // We don't need to call CIS to perform any change, so we simply update the database:
            saveIdentityAndFinish(completeIdentity);
        } else {
            // We need CIS to obtain a ready identity
            task.start(completeIdentity);
        }
    }


}
