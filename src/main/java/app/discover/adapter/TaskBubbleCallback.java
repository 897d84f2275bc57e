/*
 * Callback interface that receives an NPTaskBubblesItem when a bubble is shown.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTaskBubblesItem;

public interface TaskBubbleCallback {
    public abstract void onBubbleShown(NPTaskBubblesItem bubble);
}
