/*
 * Receives clicks on book items, with the item's position, column, page, source, sort and index,
 * and also named book events. DefaultImpls fills in defaults for the trailing click arguments.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

public abstract interface BookItemListener {
    
    public abstract void onBookItemClick(RBookInfo book, Integer position, boolean fromRecommend, Integer columnId,
            Integer pageId, int source, Integer sort, int index, boolean autoOpen);
    
    public abstract void onBookEvent(Integer bookId, String event, String source, String extra);

    final class DefaultImpls {
        // Fills in the default values of the last three arguments selected by the mask bits.
        public static void onBookItemClick$default(BookItemListener listener, RBookInfo book, Integer position,
                boolean fromRecommend, Integer columnId, Integer pageId, int source, Integer sort, int index,
                boolean autoOpen, int mask, Object marker) {
            // A non-null marker is refused with UnsupportedOperationException before the listener
            // is called.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onBookItemClick");
            }
            // Bits 0x40, 0x80 and 0x100 select sort, index and autoOpen; for example mask 0x140
            // passes sort 0 and autoOpen false but keeps index. No bit touches the first six
            // arguments.
            listener.onBookItemClick(book, position, fromRecommend, columnId, pageId, source,
                    (mask & 0x40) != 0 ? Integer.valueOf(0) : sort, (mask & 0x80) != 0 ? 0 : index,
                    (mask & 0x100) != 0 ? false : autoOpen);
        }
    }
}
