package app.discover.adapter;

import android.content.Context;

public final class DefaultContextProvider implements ContextProvider2 {
    DefaultContextProvider() {
    }

    @Override
    public Context getContext() {
        return (Context) AppContextHolder.Companion.getContext();
    }
}
