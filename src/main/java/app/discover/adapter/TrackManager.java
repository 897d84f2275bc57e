/*
 * Lazily created singleton with two paths into tracking. createProxy returns a dynamic proxy whose
 * every call builds a MethodTracker for the invoked method and hands it the call's arguments.
 * track instead takes a ready TrackParams, pulls its "action" string and nested "extra"
 * TrackParams into a TrackEvent, and dispatchEvent adds page_name and, when the action differs
 * from the default, the action to those extra params before handing them to NTTrackDataHandler's
 * handler.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nrecord.handle.NTTrackDataHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrackManager {
    public static final TrackManagerCompanion companion = new TrackManagerCompanion(null);

    /**
     * LazyKt.lazy without a mode synchronizes the first build, so concurrent first getInstance
     * calls share one TrackManager.
     */
    private static final Lazy<TrackManager> instanceHolder = LazyKt.lazy(new Function0<TrackManager>() {
        @Override
        public final TrackManager invoke() {
            return new TrackManager(null);
        }
    });


    /**
     * java.lang.reflect.Proxy passes null args for a method with no parameters, and the check
     * below then throws, so each proxied method needs at least one parameter; every
     * TrackEventRecorder method takes two. A new MethodTracker is built on each call.
     */
    private static final Unit invokeProxy(
            Object proxy,
            Method method,
            Object[] args
    ) {
        Intrinsics.checkNotNullExpressionValue(
                method,
                "method"
        );
        MethodTracker methodTracker = new MethodTracker(method);
        Intrinsics.checkNotNullExpressionValue(
                args,
                "args"
        );
        methodTracker.track(args);
        return Unit.INSTANCE;
    }

    private TrackManager() {
    }

    public TrackManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final Lazy getInstanceHolder() {
        return instanceHolder;
    }


    /**
     * The extra params are changed in place, so the TrackParams found under "extra" gains
     * page_name and possibly action. With no extra params, neither key is written and the handler
     * receives null params.
     */
    private final void dispatchEvent(
            String actionPath,
            String pageName,
            TrackEvent trackEvent
    ) {
        TrackParams trackParams = trackEvent.getParams();

        if (trackParams != null) {
            trackParams.putChained("page_name", pageName);
        }

        if (!Intrinsics.areEqual(
                trackEvent.getAction(),
                ActionType.ACTION_DEFAULT.getActionName()
        )) {
            trackParams = trackEvent.getParams();

            if (trackParams != null) {
                trackParams.putChained("action", trackEvent.getAction());
            }
        }

        // The third argument is always ACTION_DEFAULT; the event's own action reaches the handler
        // only as a key inside the params.
        NTTrackDataHandler.instance.getHandler().track(
                actionPath,
                trackEvent.getParams(),
                ActionType.ACTION_DEFAULT
        );
    }

    /**
     * Only the keys "action" and "extra" are read; all other entries of trackParams are ignored. A
     * non-String "action" value throws ClassCastException, and a null one fails setAction's null
     * check. An "extra" value that is not a TrackParams becomes null params.
     */
    public final void track(
            @NotNull String actionPath,
            @NotNull String pageName,
            @NotNull TrackParams trackParams
    ) {
        Intrinsics.checkNotNullParameter(
                actionPath,
                "actionPath"
        );
        Intrinsics.checkNotNullParameter(
                pageName,
                "pageName"
        );
        Intrinsics.checkNotNullParameter(
                trackParams,
                "parameterMap"
        );
        // Mask 3 selects both defaults: an empty action and null params, which is what
        // dispatchEvent sees when neither key is present.
        TrackEvent trackEvent = new TrackEvent(
                null,
                null,
                3,
                null
        );

        Map<String, Object> map = trackParams.getMap();

        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();

                if (Intrinsics.areEqual(
                        key,
                        "action"
                )) {
                    trackEvent.setAction((String) entry.getValue());
                } else if (Intrinsics.areEqual(
                        key,
                        "extra"
                )) {
                    Object value = entry.getValue();

                    trackEvent.setParams(
                            value instanceof TrackParams ? (TrackParams) value : null
                    );
                }
            }
        }

        dispatchEvent(
                actionPath,
                pageName,
                trackEvent
        );
    }

    /**
     * service must be an interface, as Proxy.newProxyInstance requires. A new proxy is built on
     * each call; TrackReporter keeps its own in a lazy field.
     */
    public final <T> T createProxy(Class<T> service) {
        Intrinsics.checkNotNullParameter(
                service,
                "service"
        );

        // Every call on the returned proxy is handed to a MethodTracker.
        return (T) Proxy.newProxyInstance(
                service.getClassLoader(),
                new Class[]{service},
                (proxy, method, args) -> invokeProxy(
                        proxy,
                        method,
                        args
                )
        );
    }


    /**
     * Mutable holder for one event's action and extra params, filled entry by entry while track
     * walks the params map.
     */
    public static final class TrackEvent {
        public static final TrackEventCompanion companion = new TrackEventCompanion(null);

        @NotNull
        private String action;

        @Nullable
        private TrackParams params;

        public TrackEvent(
                @NotNull String str,
                @Nullable TrackParams trackParams
        ) {
            Intrinsics.checkNotNullParameter(
                    str,
                    "action"
            );
            this.action = str;
            this.params = trackParams;
        }

        /**
         * Kotlin default constructor: bit 1 of i gives an empty action and bit 2 gives null
         * params, whatever str and trackParams hold.
         */
        public TrackEvent(
                String str,
                TrackParams trackParams,
                int i,
                DefaultConstructorMarker defaultConstructorMarker
        ) {
            this(
                    (i & 1) != 0 ? "" : str,
                    (i & 2) != 0 ? null : trackParams
            );
        }

        @NotNull
        public final String getAction() {
            return this.action;
        }

        public final void setAction(String str) {
            Intrinsics.checkNotNullParameter(
                    str,
                    "<set-?>"
            );
            this.action = str;
        }

        @Nullable
        public final TrackParams getParams() {
            return this.params;
        }

        public final void setParams(@Nullable TrackParams trackParams) {
            this.params = trackParams;
        }

        public TrackEvent() {
            this(
                    null,
                    null,
                    3,
                    null
            );
        }

        public static final class TrackEventCompanion {

            private TrackEventCompanion() {
            }

            public TrackEventCompanion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

    }


    public static final class TrackManagerCompanion {

        private TrackManagerCompanion() {
        }


        @NotNull
        public final TrackManager getInstance() {
            return (TrackManager) TrackManager.getInstanceHolder().getValue();
        }

        public TrackManagerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
