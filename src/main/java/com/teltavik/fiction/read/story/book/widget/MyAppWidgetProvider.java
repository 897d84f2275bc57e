package com.teltavik.fiction.read.story.book.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import app.discover.adapter.KeyValueStore;
import app.discover.adapter.ReadingWidgetUpdater;

/**
 * The home-screen reading widget. Its views are built by ReadingWidgetUpdater from the newest read
 * records; while one sits on the desktop ("ADD_WIDGET_TO_DESKTOP") the reader and the library
 * refresh it too.
 */
public class MyAppWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        KeyValueStore.Companion.getDefault().put("ADD_WIDGET_TO_DESKTOP", true);
        ReadingWidgetUpdater.Companion.getInstance2().refresh(context, false);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        KeyValueStore.Companion.getDefault().put("ADD_WIDGET_TO_DESKTOP", false);
    }
}
