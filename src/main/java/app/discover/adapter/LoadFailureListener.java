/*
 * Failure hook that AdRequestController.load attaches to a started task: it logs with the ad id,
 * the owner's extras and the request tag, then forwards to the owner's failure listener if one is
 * set.
 */
package app.discover.adapter;

public final class LoadFailureListener implements FailureListener {
	final int adId;
	final AdRequestController owner;
	final String taskKey;
	
	LoadFailureListener(int adId, AdRequestController owner, String taskKey) {
		this.adId = adId;
		this.owner = owner;
		this.taskKey = taskKey;
	}
	@Override
	public void onFailure() {
		EventLogger.DefaultImpls.reportDefault(
                        AppContextHolder.INSTANCE.getEventLogger(),
                        adId, 
                        owner.getExtrasOrNew(),
                        taskKey,
                        null,
                        8,
                        null
                );
        if (AdRequestController.getFailureListener(owner) != null) {
        	AdRequestController.getFailureListener(owner).onFailure();
        }
	}
}
