/*
 * On each PeriodicTimer tick, advances LaunchTracker's first-animation counter while animRunning
 * is set, otherwise its GDPR-animation counter while that flow is active.
 */
package app.discover.adapter;

public final class LaunchAnimCallback implements PeriodicTimer.TickListener {
    LaunchAnimCallback() {
    }

    @Override
    public void onTick() {
        if (LaunchTracker.isAnimRunning()) {
            LaunchTracker.logFirstAnim(LaunchTracker.INSTANCE);
        } else if (LaunchTracker.isGdprFlowActive()) {
            LaunchTracker.logSecGdprAnim(LaunchTracker.INSTANCE);
        }
    }
}
