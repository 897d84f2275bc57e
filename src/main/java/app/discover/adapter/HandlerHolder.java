/*
 * Process-wide holder that supplies the current MessageInterceptor to AppContextHolder.
 * Companion.register creates the single HandlerHolder on its first call and installs it as
 * AppContextHolder's handler provider on every call. A volatile field plus a second check inside
 * the synchronized block make concurrent callers share one instance.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HandlerHolder implements HandlerProvider {

    private static volatile HandlerHolder instance;

    public static final Companion Companion;

    private MessageInterceptor handler;

    static {
        Companion = new Companion(null);
    }

    public static final HandlerHolder getInstance() {
        return HandlerHolder.instance;
    }

    public static final void setInstance(HandlerHolder holder) {
        HandlerHolder.instance = holder;
    }

    @Override
    public MessageInterceptor getHandler() {
        // Returns the interceptor or null; FcmMessageHandler checks for null before each use.
        return this.handler;
    }

    public static final class Companion {

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultMarker) {
            this();
        }

        public final void register() {
            AppContextHolder holder = AppContextHolder.INSTANCE;
            HandlerHolder handlerHolder = HandlerHolder.getInstance();
            if (handlerHolder == null) {
                synchronized (this) {
                    handlerHolder = HandlerHolder.getInstance();
                    if (handlerHolder == null) {
                        handlerHolder = new HandlerHolder();
                        HandlerHolder.setInstance(handlerHolder);
                    }
                }
            }
            holder.setHandlerProvider((HandlerProvider) handlerHolder);
        }
    }
}
