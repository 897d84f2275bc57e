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
}
