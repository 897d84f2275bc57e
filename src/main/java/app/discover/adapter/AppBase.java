package app.discover.adapter;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the keep-alive setup: the app names its resident processes, services and
 * receivers in the configuration that createConfig() builds. Running extra processes is the host
 * system's part; here the configuration is built once, when the base context is attached.
 */
public abstract class AppBase extends Application {

    private AppConfig config;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        config = createConfig();
    }

    protected abstract AppConfig createConfig();

    /**
     * The keep-alive configuration: one entry for the persistent process, one for its assistant and,
     * from Android 7, one for the job service. The listener may be null.
     */
    public static final class AppConfig {
        private final Entry persistent;
        private final Entry assistant;
        private final Entry job;
        private final Object listener;

        public AppConfig(Entry persistent, Entry assistant, Object listener) {
            this(persistent, assistant, null, listener);
        }

        public AppConfig(Entry persistent, Entry assistant, Entry job, Object listener) {
            this.persistent = persistent;
            this.assistant = assistant;
            this.job = job;
            this.listener = listener;
        }




        /**
         * A process name with the service (and receiver) class names that run in it.
         */
        public static final class Entry {
            private final String processName;
            private final String serviceName;
            private final String receiverName;

            public Entry(String processName, String serviceName) {
                this(processName, serviceName, null);
            }

            public Entry(String processName, String serviceName, String receiverName) {
                this.processName = processName;
                this.serviceName = serviceName;
                this.receiverName = receiverName;
            }


        }
    }
}
