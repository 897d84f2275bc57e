/*
 * Holds banner entries for discovery screens in static fields shared by every caller. loadEntrance
 * copies the first item of the library, reader and reader-header operation lists into headBanner,
 * topBanner and footBanner. The getters then read those fields and return null when the slot is
 * empty or the requested string is empty. Because this state is static, values from one
 * loadEntrance call remain until a later call replaces them, so the getters return data only after
 * a load has seen non-empty lists.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBannerInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOperationExtraEntrance;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class BannerEntranceCache {
    /**
     * Reassigned to the reader operation list on every non-null load, including when that list is
     * null.
     */
    private static ArrayList<NPBannerInfo> banners;
    /**
     * footBanner, headBanner and topBanner hold the first entry of the reader-header, library and
     * reader lists respectively.
     */
    private static NPBannerInfo footBanner;
    public static final BannerEntranceCache INSTANCE = new BannerEntranceCache();
    private static NPBannerInfo headBanner;
    private static NPBannerInfo topBanner;

    private BannerEntranceCache() {
    }

    // Caches the first entry of each non-empty operation list.
    public final void loadEntrance(NPOperationExtraEntrance operation) {
        // A null operation leaves every cached field unchanged.
        if (operation != null) {
            banners = operation.getReaderOperationActList();
            ArrayList<NPBannerInfo> libraryOperationActList = operation.getLibraryOperationActList();
            if (libraryOperationActList != null) {
                ArrayList<NPBannerInfo> libraryOperationActList2 = operation.getLibraryOperationActList();
                // A null or empty list skips the assignment, so the slot keeps the banner from an
                // earlier load; e.g. a first load with one library banner followed by a load with
                // an empty library list still leaves headBanner set.
                if (libraryOperationActList2 != null && !libraryOperationActList2.isEmpty()) {
                    ArrayList<NPBannerInfo> libraryOperationActList3 = operation.getLibraryOperationActList();
                    headBanner = libraryOperationActList3 == null ? null : CollectionsKt.first(libraryOperationActList3);
                }
            }
            if (operation.getReaderOperationActList() != null) {
                ArrayList<NPBannerInfo> readerOperationActList = operation.getReaderOperationActList();
                if (readerOperationActList != null && !readerOperationActList.isEmpty()) {
                    ArrayList<NPBannerInfo> readerOperationActList2 = operation.getReaderOperationActList();
                    topBanner = readerOperationActList2 == null ? null : CollectionsKt.first(readerOperationActList2);
                }
            }
            if (operation.getReaderHeaderOperationActList() != null) {
                ArrayList<NPBannerInfo> readerHeaderOperationActList = operation.getReaderHeaderOperationActList();
                if (readerHeaderOperationActList != null && !readerHeaderOperationActList.isEmpty()) {
                    ArrayList<NPBannerInfo> readerHeaderOperationActList2 = operation.getReaderHeaderOperationActList();
                    footBanner = readerHeaderOperationActList2 != null ? CollectionsKt.first(readerHeaderOperationActList2) : null;
                }
            }
        }
    }

    /**
     * Returns the head banner's image string, or null when there is no head banner or its image is
     * empty, so an empty string comes back as null.
     */
    public final String getHeadTitle() {
        String str = null;
        if (headBanner != null) {
            NPBannerInfo nPBannerInfo = headBanner;
            if (!TextUtils.isEmpty(nPBannerInfo == null ? null : nPBannerInfo.getBannerImg())) {
                NPBannerInfo nPBannerInfo2 = headBanner;
                if (nPBannerInfo2 != null) {
                    str = nPBannerInfo2.getBannerImg();
                }
            }
        }
        return str;
    }

    /**
     * Returns the head banner's H5 URL under the same null and empty rules as getHeadTitle.
     */
    public final String getHeadLink() {
        String str = null;
        if (headBanner != null) {
            NPBannerInfo nPBannerInfo = headBanner;
            if (!TextUtils.isEmpty(nPBannerInfo == null ? null : nPBannerInfo.getH5Url())) {
                NPBannerInfo nPBannerInfo2 = headBanner;
                if (nPBannerInfo2 != null) {
                    str = nPBannerInfo2.getH5Url();
                }
            }
        }
        return str;
    }

    /**
     * Returns the H5 URL of the first reader operation entry, or null when it is absent or empty.
     */
    public final String getTopLink() {
        String str = null;
        if (topBanner != null) {
            NPBannerInfo nPBannerInfo = topBanner;
            if (!TextUtils.isEmpty(nPBannerInfo == null ? null : nPBannerInfo.getH5Url())) {
                NPBannerInfo nPBannerInfo2 = topBanner;
                if (nPBannerInfo2 != null) {
                    str = nPBannerInfo2.getH5Url();
                }
            }
        }
        return str;
    }

    /**
     * Returns the H5 URL of the first reader-header entry, or null when it is absent or empty.
     */
    public final String getFootLink() {
        String str = null;
        if (footBanner != null) {
            NPBannerInfo nPBannerInfo = footBanner;
            if (!TextUtils.isEmpty(nPBannerInfo == null ? null : nPBannerInfo.getH5Url())) {
                NPBannerInfo nPBannerInfo2 = footBanner;
                if (nPBannerInfo2 != null) {
                    str = nPBannerInfo2.getH5Url();
                }
            }
        }
        return str;
    }

    /**
     * Returns the foot banner's image string under the same empty-to-null rule.
     */
    public final String getFootTitle() {
        String str = null;
        if (footBanner != null) {
            NPBannerInfo nPBannerInfo = footBanner;
            if (!TextUtils.isEmpty(nPBannerInfo == null ? null : nPBannerInfo.getBannerImg())) {
                NPBannerInfo nPBannerInfo2 = footBanner;
                if (nPBannerInfo2 != null) {
                    str = nPBannerInfo2.getBannerImg();
                }
            }
        }
        return str;
    }

    /**
     * Returns the cached object itself, which stays null until a load sees a non-empty library
     * list.
     */
    public final NPBannerInfo getHeadBanner() {
        return headBanner;
    }
}
