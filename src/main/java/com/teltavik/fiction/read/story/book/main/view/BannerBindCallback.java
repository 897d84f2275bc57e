/*
 * Binds the discover list's header row. It stores the header holder in the fragment, uses a remote
 * switch to pick which of the two cover images shows, and hides the genres entry. It then attaches
 * click listeners to the covers and the genres entry. Last, it binds the fragment's cached banners
 * into the holder. The holder must be stored first, because later banner loads and the lifecycle
 * handlers reach the header only through the stored holder.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;
import android.widget.ImageView;

import app.discover.adapter.BookStoreAdapter;
import app.discover.adapter.RemoteSwitches;
import app.discover.adapter.StatReporter;
import app.discover.adapter.StringDecoder;

/* compiled from: BookStoreFragment.kt */
public final class BannerBindCallback implements BookStoreAdapter.OnHeaderBindListener {
    /**
     * Host fragment; its private state is reached through its static accessors.
     */
    final BookStoreFragment fragment;

    BannerBindCallback(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderBind(BookStoreAdapter.HeaderHolder holder, int position) {
        BookStoreFragment.setBannerHolder(this.fragment, holder);
        if (RemoteSwitches.Companion.isCoverActionEnabled()) {
            ImageView coverView = holder.getCoverView();
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
            ImageView actionView = holder.getCoverActionView();
            if (actionView != null) {
                actionView.setVisibility(View.VISIBLE);
            }
            // An exposure is reported only when the action cover is the one shown.
            StatReporter.INSTANCE.reportExposure(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            ImageView coverView = holder.getCoverView();
            if (coverView != null) {
                coverView.setVisibility(View.VISIBLE);
            }
            ImageView actionView = holder.getCoverActionView();
            if (actionView != null) {
                actionView.setVisibility(View.GONE);
            }
        }
        // The genres entry is hidden in both branches, yet it still gets a click listener below.
        holder.getGenresView().setVisibility(View.GONE);
        ImageView coverView = holder.getCoverView();
        if (coverView != null) {
            coverView.setOnClickListener(new CoverClickListener(this));
        }
        ImageView actionView = holder.getCoverActionView();
        if (actionView != null) {
            actionView.setOnClickListener(new CoverActionClickListener(this));
        }
        holder.getGenresView().setOnClickListener(new GenresClickListener(this));
        BookStoreFragment host = this.fragment;
        // Passes the banners cached by onBannersLoaded, so a header rebound after the data arrived
        // shows them at once. If they are still null, the placeholder shows instead.
        BookStoreFragment.bindBanners(host, BookStoreFragment.getBanners(host), BookStoreFragment.getBannerHolder(this.fragment));
    }
}
