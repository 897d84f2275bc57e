package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Falls back to uploading the given user info when no complete profile was found on the server.
final class UploadFallbackCallback extends Lambda<Unit> implements Function2<NPLoginUserInfo, Integer, Unit> {
    final Function2<Boolean, Integer, Unit> $callback;
    final NPLoginUserInfo $loginUserInfo;
    final LoginModel this$0;

    @SuppressWarnings("unchecked")
    UploadFallbackCallback(Function2<? super Boolean, ? super Integer, Unit> callback, LoginModel loginModel, NPLoginUserInfo loginUserInfo) {
        super(2);
        this.$callback = (Function2<Boolean, Integer, Unit>) callback;
        this.this$0 = loginModel;
        this.$loginUserInfo = loginUserInfo;
    }

    /**
     * Unboxes the code. Every caller in LoginModel passes a non-null Integer.
     */
    @Override
    public Unit invoke(NPLoginUserInfo userInfo, Integer code) {
        invoke(userInfo, code.intValue());
        return Unit.INSTANCE;
    }

    /**
     * Any found user counts as success with the query code. A null user, even after a server
     * error, triggers an upload whose result goes straight to the original callback.
     */
    public final void invoke(NPLoginUserInfo userInfo, int code) {
        if (userInfo != null) {
            this.$callback.invoke(true, Integer.valueOf(code));
        } else {
            LoginModel.uploadUserInfo(this.this$0, this.$loginUserInfo, this.$callback);
        }
    }
}
