package app.discover.adapter;

import android.content.Context;

public final class ContextProvider2 implements ContextProvider2 {
    ContextProvider2() {
    }

    @Override
    public Context getContext() {
        return (Context) AppContextHolder.Companion.getContext();
    }
}
