/*
 * Process-wide holder of a single MutableLiveData of strings. It is created once in the static
 * initializer, so every caller observes and posts to the same instance.
 */
package app.discover.adapter;

import androidx.lifecycle.MutableLiveData;

public final class MessageHolder {
    public static final MessageHolder INSTANCE;
    private static final MutableLiveData<String> messageLiveData;

    private MessageHolder() {
    }

    public final MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    static {
        MessageHolder holder = new MessageHolder();
        INSTANCE = holder;
        messageLiveData = new MutableLiveData<>();
    }
}
