/*
 * Gson TypeToken that keeps the full ArrayList<NAdRewardTrdApps> type so stored JSON parses into
 * typed elements.
 */
package app.discover.adapter;

import com.google.gson.reflect.TypeToken;
import com.teltavik.fiction.read.story.book.nmerization.facade.reward.NAdRewardTrdApps;

import java.util.ArrayList;

public final class RewardAppListType extends TypeToken<ArrayList<NAdRewardTrdApps>> {
    RewardAppListType() {
    }
}
