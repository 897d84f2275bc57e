/*
 * Builds a process-wide map from command name to NPAccountCmd implementation, found through
 * java.util.ServiceLoader. The single registry is created lazily on the first
 * Companion.getInstance() call, and its constructor runs loadCmds, so the map is filled before any
 * caller gets the instance. loadCmds writes the cmdMap field under the lock, while isEmpty and
 * getCmdMap read it without taking the lock.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.service.NPAccountCmd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceLoader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final  class AccountCmdRegistry {
    public static final Companion Companion = new Companion();

    /**
     * Kotlin's lazy with its default synchronized mode builds the registry at most once, even when
     * several threads ask for it at the same time.
     */
    private static final Lazy<AccountCmdRegistry> instanceLazy = LazyKt.lazy(new Function0<AccountCmdRegistry>() {
        @Override
        public AccountCmdRegistry invoke() {
            return new AccountCmdRegistry();
        }
    });

    public static final class Companion {

        private Companion() {
        }

        public final AccountCmdRegistry getInstance() {
            return instanceLazy.getValue();
        }
    }

    private final Object lock = new Object();

    private HashMap<String, NPAccountCmd> cmdMap;

    public AccountCmdRegistry() {
        this.loadCmds();
    }

    /**
     * True when the map is null or has no entries, for example when no provider of NPAccountCmd
     * was found on the classpath.
     */
    public final boolean isEmpty() {
        HashMap<String, NPAccountCmd> map = this.cmdMap;
        return map == null || map.size() <= 0;
    }

    public final HashMap<String, NPAccountCmd> getCmdMap() {
        return this.cmdMap;
    }

    /**
     * Calling this again reuses the existing map, so entries from earlier loads stay and a name
     * that is already present is never replaced by a later provider.
     */
    public final void loadCmds() {
        synchronized (this.lock) {
            if (this.cmdMap == null) {
                this.cmdMap = new HashMap<>();
            }

            if (this.cmdMap != null) {
                ServiceLoader<NPAccountCmd> loader = ServiceLoader.load(NPAccountCmd.class);
                Intrinsics.checkNotNullExpressionValue(loader, "load(NPAccountCmd::class.java)");
                Iterator<NPAccountCmd> iterator = loader.iterator();

                while (iterator.hasNext()) {
                    NPAccountCmd cmd = iterator.next();
                    HashMap<String, NPAccountCmd> map = this.cmdMap;
                    // only the first implementation found for a name is kept
                    boolean putIfAbsent = map != null && !map.containsKey(cmd.name());
                    if (putIfAbsent) {
                        HashMap<String, NPAccountCmd> target = this.cmdMap;
                        if (target != null) {
                            target.put(cmd.name(), cmd);
                        }
                    }
                }

                // Logs whether discovery found anything; the success line includes the number of
                // entries, for example "service load success: 3".
                HashMap<String, NPAccountCmd> map = this.cmdMap;
                if (map != null && map.isEmpty()) {
                    AppLogger.log("NP_CMD_SERVICE", "service load empty");
                } else {
                    AppLogger.log("NP_CMD_SERVICE", "service load success: " + (map == null ? null : map.size()));
                }
            }
        }
    }
}
