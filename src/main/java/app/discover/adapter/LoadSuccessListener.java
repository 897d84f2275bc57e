/*
 * Success hook that AdRequestController.load attaches to a started task: it logs with the ad id,
 * the owner's extras and the request tag, then forwards to the owner's success listener if one is
 * set.
 */
package app.discover.adapter;

public final class LoadSuccessListener implements SuccessListener {
	final int adId;
	final AdRequestController owner;
	final String taskKey;

	LoadSuccessListener(int adId, AdRequestController owner, String taskKey) {
		this.adId = adId;
		this.owner = owner;
		this.taskKey = taskKey;
	}
	@Override
	public void onSuccess() {
		EventLogger.DefaultImpls.logDefault(
                        AppContextHolder.INSTANCE.getEventLogger(),
                        adId,
                        owner.getExtrasOrNew(),
                        taskKey,
                        null,
                        8,
                        null
                );
        if (AdRequestController.getSuccessListener(owner) != null) {
        	AdRequestController.getSuccessListener(owner).onSuccess();
        }
	}
}
