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
}
