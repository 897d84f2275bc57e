/*
 * Runs as the delayed task that the controller posts when the chapter-split pop ad is not ready
 * yet. When it fires, it hides the loading view and asks the controller's chapter-split manager to
 * show the chapter-end pop ad for the given scene.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 延迟结束后隐藏加载视图并展示章节结束弹窗广告。
 */
final class PopAdShowAction implements Function0<Unit> {

    private final NFullLoadingView loadingView;
    private final ChapterUnlockAdController controller;
    private final String sceneName;

    PopAdShowAction(NFullLoadingView loadingView, ChapterUnlockAdController controller, String sceneName) {
        this.loadingView = loadingView;
        this.controller = controller;
        this.sceneName = sceneName;
    }

    @Override
    public Unit invoke() {
        showPopAfterLoading();
        return Unit.INSTANCE;
    }

    private void showPopAfterLoading() {

        if (loadingView != null) {
            loadingView.hide();
        }

        // The manager is read from the controller when the task runs, not when it is created. A
        // null manager skips the show.
        PopAdManager popAd = controller.getChapterSplitPopAd();

        if (popAd != null) {
            popAd.showAd(
                    PopAdType.POP_AD_CHAPTER_END,
                    true,
                    sceneName
            );
        }
    }
}
