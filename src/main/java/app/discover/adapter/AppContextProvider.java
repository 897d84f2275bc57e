package app.discover.adapter;

import android.content.Context;

/** Supplies the Context that ContextHolder hands out. */
public interface AppContextProvider {
    Context getContext();
}
