package app.discover.adapter;

/**
 * 点击web页面事件返回
 */
public interface WebJsCallback {

    void onMenuAction(int i);

    void onTextSizeChanged(int textSize);

    void onPageStarted();

    void onReloadRequested() throws NoSuchMethodException;

    void onClickActionReceived(String clickAction);

    void onReadModeSet(int readMode);

    void onShowRewardedVideoAds(int bookId);

    /** No screen shows an interstitial for the page: the request is let go. */
    default void onShowInterstitialAds(int bookId) {
    }

    void onDismissWebDialog();

    void onGoToLogin();
}
