/*
 * Declares the callbacks a screen implements to receive a campaign fetch's reward flag, its
 * friend-landing response and a book read record.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

public interface CampaignFetchContract {
   public interface View2 extends LoadListener {
      void showFetchResult(boolean isReward);

      void showFriendLanding(NPFriendLandingResponse response);

      void showReadRecord(RBookReadRecord record);
   }
}
