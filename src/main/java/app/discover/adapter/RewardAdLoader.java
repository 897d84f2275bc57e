/*
 * Singleton that starts ad requests for a batch of posters and tracks which slot ids have a
 * request in flight. Each load method walks its posters, skips null ids and, unless a poster
 * forces the request, ids already loading. For the rest it marks the id loading and asks the app's
 * ad controller to show it with the params from AdParamsBuilder. The two callback classes clear
 * the mark when the controller answers, and cancelLoad hides the ad and forgets the mark.
 */
package app.discover.adapter;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RewardAdLoader {
    @org.jetbrains.annotations.NotNull()
    public static final RewardAdLoader INSTANCE = new RewardAdLoader();
    // Ad ids that currently have a load request in flight
    private static final Map<Integer, Boolean> loadingStates = new LinkedHashMap<>();
    
    private RewardAdLoader() {
        super();
    }
    
    /**
     * Lets PosterCallback and RewardAdCallback reach the private setter; they pass false when a
     * request finishes.
     */
    public static final void access$setLoadingState(RewardAdLoader loader, int adId, boolean loading) {
        loader.setLoadingState(adId, loading);
    }
    
    private final boolean isLoading(int adId) {
        Boolean loading = loadingStates.get(adId);
        // An id never requested has no entry and reads as not loading.
        return loading == null ? false : loading.booleanValue();
    }
    
    private final void setLoadingState(int adId, boolean loading) {
        // Finished requests keep an entry set to false; only cancelLoad removes an entry.
        loadingStates.put(adId, loading);
    }
    
    public final void loadPosters(@org.jetbrains.annotations.NotNull()
    Poster[] posters, int bookId, int chapter, @org.jetbrains.annotations.Nullable()
    Function0<Unit> onSuccess, @org.jetbrains.annotations.Nullable()
    Function0<Unit> onFailure) {
        for (Poster poster : posters) {
            Integer id = poster.getId();
            if (id != null) {
                int adId = id.intValue();
                // With forceRequest true a second request is sent even while the first is in
                // flight, and each request's callback later clears the same flag.
                if (poster.getForceRequest() || !INSTANCE.isLoading(adId)) {
                    INSTANCE.setLoadingState(adId, true);
                    AppContextHolder.INSTANCE.getAdController().show(adId, new PosterCallback(adId, onFailure, onSuccess),
                            AdParamsBuilder.buildParams(bookId, chapter));
                }
            }
        }
    }
    
    /**
     * Bits 0x10 and 0x20 of mask replace onFailure and onResult with null.
     */
    public static void loadPostersWithCallbacks$default(RewardAdLoader loader, Poster[] posters, int retryCount,
            int bookId, int chapter, Function1 onFailure, Function1 onResult, int mask, Object marker) {
        loader.loadPostersWithCallbacks(posters, retryCount, bookId, chapter,
                (mask & 0x10) != 0 ? null : onFailure, (mask & 0x20) != 0 ? null : onResult);
    }
    
    public final void loadPostersWithCallbacks(@org.jetbrains.annotations.NotNull()
    Poster[] posters, int retryCount, int bookId, int chapter, @org.jetbrains.annotations.Nullable()
    Function1<? super Boolean, Unit> onFailure, @org.jetbrains.annotations.Nullable()
    Function1<? super Boolean, Unit> onResult) {
        for (Poster poster : posters) {
            Integer id = poster.getId();
            if (id != null) {
                int adId = id.intValue();
                if (poster.getForceRequest() || !INSTANCE.isLoading(adId)) {
                    INSTANCE.setLoadingState(adId, true);
                    AppContextHolder.INSTANCE.getAdController().show(adId, new RewardAdCallback(adId, onFailure, retryCount, onResult),
                            AdParamsBuilder.buildParams(bookId, chapter));
                }
            }
        }
    }
    
    public final void cancelLoad(@org.jetbrains.annotations.Nullable()
    Integer adId) {
        // A null id does nothing: no ad is hidden and the loading map is untouched.
        if (adId == null) {
            return;
        }
        AppContextHolder.INSTANCE.getAdController().hide(adId.intValue());
        loadingStates.remove(adId);
    }
    
    public final boolean isReady(@org.jetbrains.annotations.Nullable()
    Integer adId) {
        if (adId == null) {
            return false;
        }
        // Readiness comes from the controller alone, not from the loading map.
        return AppContextHolder.INSTANCE.getAdController().isReady(adId);
    }
}
