/*
 * Lazily creates one Bootstrapper and registers it with AppContextHolder as a Startable.
 * BootstrapInitializer.initialize must run first so that the holder has an object to start. start
 * then runs AdjustTracker setup, and the static started flag turns any later start calls into
 * no-ops.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Bootstrapper implements Startable {
    private static volatile Bootstrapper instance;
    private static String key = StringDecryptor.decrypt("DA4NUA==");
    private static boolean started;
    public static final BootstrapInitializer initializer;

    private Bootstrapper() {
    }

    public static final Bootstrapper getInstance() {
        return instance;
    }

    public static final void setInstance(Bootstrapper bootstrapper) {
        instance = bootstrapper;
    }

    @Override
    public void start() {
        // Only the first call reaches AdjustTracker. Later calls see the flag and return at once.
        if (!started) {
            started = true;
            AdjustTracker.instance.initialize();
        }
    }

    static {
        initializer = new BootstrapInitializer((DefaultConstructorMarker)null);
    }

    public static final class BootstrapInitializer {
        public final void initialize() {
            AppContextHolder holder = AppContextHolder.INSTANCE;

            Bootstrapper cached = Bootstrapper.getInstance();
            if (cached == null) {
                // This is double-checked creation. The volatile instance field lets the unlocked
                // read see a fully built object, and the second read inside the lock stops two
                // threads from each creating one.
                synchronized(this) {
                    cached = Bootstrapper.getInstance();
                    if (cached == null) {
                        cached = new Bootstrapper();
                        Bootstrapper.setInstance(cached);
                    }
                }
            }
            // register is called on every initialize call, each time with the same object.
            holder.register((Startable) cached);
        }

        private BootstrapInitializer() {
        }

        public BootstrapInitializer(DefaultConstructorMarker marker) {
            this();
        }
    }
}
