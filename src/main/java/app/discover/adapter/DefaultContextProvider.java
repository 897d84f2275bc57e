package app.discover.adapter;

import android.content.Context;

public final class DefaultContextProvider implements AppContextProvider {
    DefaultContextProvider() {
    }

    @Override
    public Context getContext() {
        return (Context) AppContextHolder.Companion.getContext();
    }
}
