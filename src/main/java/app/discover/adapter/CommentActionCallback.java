/*
 * Receives the context, review id, reviewer id, content, tags and scene type of a comment action.
 */
package app.discover.adapter;

import android.content.Context;

public interface CommentActionCallback {
    void onCommentAction(Context context, Integer reviewId, String reviewerId,
                         String content, String tags, String sceneType);
}
