/*
 * Declares the callbacks a listener receives as a chapter locks or unlocks and as an ad loads or
 * shows. ChapterAdDefaults holds a static default body for the unlock-with-conf callback, which an
 * implementer calls with itself as obj.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;

import kotlin.jvm.internal.Intrinsics;

public interface ChapterAdCallback {
    void onChapterLocked(String chapterId, Integer orderBy);

    void onChapterUnlocked(String chapterId, Integer orderBy);

    void onChapterUnlockWithConf(String chapterId, Integer orderBy, RBookChapterCreativeConf conf);

    void onAdLoaded(String adType, String adPlace);

    void onAdShown(String chapterId, String adPlace, Integer adStatus, RBookChapterCreativeConf conf);


    /**
     * Default body for onChapterUnlockWithConf. Apart from the Intrinsics.checkNotNullParameter check on obj it ignores
     * every argument.
     */
    final class ChapterAdDefaults {
        public static void onChapterUnlockWithConf(ChapterAdCallback obj, String chapterId, Integer orderBy, RBookChapterCreativeConf conf) {
            Intrinsics.checkNotNullParameter(obj, "this");
        }
    }
}
