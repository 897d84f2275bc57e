package app.discover.adapter;

public interface WebViewListener {
    void onMenuAction(int menuId);

    void onTextSizeChanged(int textSize);

    void onPageStarted();

    void onReloadRequested() throws NoSuchMethodException;

    void onClickActionReceived(String clickAction);

    default void onReadModeSet(int readMode) {
    }

    void onPageFinished();

    void onPageError();

    void onWebViewReady();

    void onProgressChanged(int progress);

    /** The page asks for a reward ad (its book id given). */
    void onRewardAdRequested(int bookId);

    /** The page asks to be closed. */
    void onCloseRequested();

    /** The page asks for sign-in. */
    default void onProductDetailClick() {
    }
}
