/*
 * Callbacks for a book-and-creative view: showing and hiding, page selection, book and link
 * clicks, deep links, and a creative's course from config load through exposure, clicks, actions,
 * close and dismissal. Creative ids arrive as strings, while book ids come as nullable Integer.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

public abstract interface BookActionListener {
    
    public abstract void onHide();
    
    public abstract void onCreativeShow(String creativeId);
    
    public abstract void onCreativeClose(String creativeId, String source);
    
    public abstract void onShow();
    
    public abstract void onPageSelected(int position);
    
    public abstract void onCreativeConfLoaded(RBookChapterCreativeConf conf);
    
    public abstract void onBookClick(RBookInfo bookInfo, String source, String position);
    
    public abstract void onLinkClick(String link);
    
    public abstract void onCreativeAction(String creativeId, int action, int position);
    
    public abstract void onCreativeExposure(String creativeId, Integer bookId, int position);
    
    public abstract void onDeepLink(String link, String source);
    
    public abstract void onCreativeButtonClick(String creativeId, String type, Integer bookId, int position,
            RBookChapterCreativeConf conf);
    
    public abstract void onCreativeItemClick(String creativeId, String type, String link, Integer bookId,
            int position, RBookChapterCreativeConf conf);
    
    public abstract void onCreativeDismiss(String creativeId);
    
    /**
     * Static no-op bodies for onHide and onShow, each taking the listener as its first argument;
     * no other callback here gets one.
     */
    final class DefaultImpls {
        
        public static void onHide(BookActionListener listener) {
        }
        
        public static void onShow(BookActionListener listener) {
        }
    }
}
