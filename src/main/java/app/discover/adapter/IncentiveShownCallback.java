/*
 * Shown callback for showIncentive that logs a delayed event with the ad ID and the request ID
 * built once in ShowIncentiveTask.onReady.
 */
package app.discover.adapter;

public final class IncentiveShownCallback implements ShownCallback {
    final Integer val$adId;
    final String val$requestId;

    IncentiveShownCallback(Integer num, String str) {
        val$adId = num;
        val$requestId = str;
    }

    @Override
    public void onShown() {
        EventTracker.instance.logDelayed(val$adId, val$requestId);
    }
}
