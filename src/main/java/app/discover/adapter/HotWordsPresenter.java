/*
 * Presenter that starts hot-words loads through its HotWordsLoader. It relays results to the bound
 * view when that view implements HotWordsContract.HotWordsView.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;

import java.util.ArrayList;

public final class HotWordsPresenter extends BasePresenter<BaseView> {
    private HotWordsLoader hotWordsLoader = new HotWordsLoader(this);

    public void loadHotWords() {
        HotWordsLoader hotWordsLoader = this.hotWordsLoader;
        if (hotWordsLoader != null) {
            hotWordsLoader.loadHotWords();
        }
    }

    public void showHotWords(ArrayList<NHotWordsSearchItem> hotWords, ArrayList<SearchTopRankList> ranks) throws NoSuchMethodException {
        HotWordsContract.HotWordsView listener = getListener();
        if (listener != null) {
            listener.showHotWords(hotWords, ranks);
        }
    }

    public HotWordsContract.HotWordsView getListener() {
        BaseView proxy = getProxy(HotWordsContract.HotWordsView.class);
        // Returns null when no proxy is bound or the proxy is another view type. showHotWords then
        // drops the result without error.
        if (proxy == null || !(proxy instanceof HotWordsContract.HotWordsView)) {
            return null;
        }
        return (HotWordsContract.HotWordsView) proxy;
    }
}
