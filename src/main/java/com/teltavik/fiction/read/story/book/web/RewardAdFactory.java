/*
 * Builds the reward ad presenter that the web game dialog creates lazily. It combines the web-game
 * ad type, an item id found through ItemIdLookup, and an ad unit made from a string resource and a
 * second item id.
 */
package com.teltavik.fiction.read.story.book.web;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.AdUnitInfo;
import app.discover.adapter.AppContextHolder;
import kotlin.jvm.functions.Function0;
import app.discover.adapter.ItemIdLookup;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.RewardAdPresenter;
import app.discover.adapter.RewardAdType;

final class RewardAdFactory extends Lambda<RewardAdPresenter> implements Function0<RewardAdPresenter> {
    public static final RewardAdFactory INSTANCE = new RewardAdFactory();

    @Override
    public final RewardAdPresenter invoke() {
        RewardAdType rewardAdType = RewardAdType.REWARD_AD_PLAY_WEB_GAME;
        Integer itemId = ItemIdLookup.INSTANCE.getItemId(20);
        // When the lookup returns no item id, -1 is used.
        int intValue = itemId == null ? -1 : itemId.intValue();
        String string = AppContextHolder.Companion.getContext().getString(R.string.applovin_max_reader_pop_ad_unit);
        Intrinsics.checkNotNullExpressionValue(string, "wwkk.app().getString(R.s\u2026n_max_reader_pop_ad_unit)");
        Integer itemId2 = ItemIdLookup.INSTANCE.getItemId(5);
        int i = itemId2 != null ? itemId2.intValue() : -1;
        // The ad unit pairs the resource string with the second id, which also falls back to -1
        // when no id is found.
        AdUnitInfo adUnitInfo = new AdUnitInfo(string, i);
        return new RewardAdPresenter(rewardAdType, intValue, adUnitInfo);
    }

    RewardAdFactory() {
        super(0);
    }
}
