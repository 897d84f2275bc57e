/*
 * Reports whether the heap committed by the runtime is above 90% of the maximum heap, but only
 * while the switch with id 3067 is on. resetCheck writes values under that same id.
 */
package app.discover.adapter;

/**
 * 堆内存占用情况监视器
 */
public final class MemoryGuard {

    public static final MemoryGuard INSTANCE = new MemoryGuard();

    private static final int CHECK_ID = 3067;
    private static double MEMORY_THRESHOLD = 0.9d;

    private MemoryGuard() { }

    public final boolean isHeapNearLimit() {
        // 内存情况监视开关
        if (!AppState.companion.getInstance().isEnabled(CHECK_ID, false)) {
            return false;
        }

        try {
            long maxMem$1 = Runtime.getRuntime().maxMemory();
            long totalMem$1 = Runtime.getRuntime().totalMemory();
            // totalMemory is the committed heap, not only live objects. With a 256 MB max and 240
            // MB committed, the ratio is 0.9375 and the method returns true; a ratio of exactly
            // 0.9 returns false.
            double ratio$1 = totalMem$1 / (double) maxMem$1;
            return ratio$1 > MEMORY_THRESHOLD;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    public final void resetCheck() {
        // 内存情况监视开关
        AppState.companion.getInstance().putInt(CHECK_ID, 1);
        AppState.companion.getInstance().putBoolean(CHECK_ID, true);
    }
}
