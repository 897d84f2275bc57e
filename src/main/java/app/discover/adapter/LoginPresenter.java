/*
 * Relays login events to the screen along two paths. Toasts, errors, loading changes and close
 * requests are each wrapped in an OnlineWorkRunner.ConnectivityCheck, whose run forwards them to
 * the LoginNotifier. Login state and user info go directly to the Callback2 proxy.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

/**
 * Sending the verification mail, the verification check, the pending address and the loading
 * state go through LoginNotifier inside a connectivity check.
 * Login state and user info go straight to Callback2.
 */
public final class LoginPresenter extends BasePresenter<BaseView> {

    /**
     * Created in the constructor with this presenter, so the notifier can reach back into it.
     */
    private LoginNotifier presenter;


    public final void notifyToast(String msg) {
        // The field is read when run executes, not when the notify method is called; if it is null
        // at that point the message is dropped, and the same holds for the three methods below.
        OnlineWorkRunner.ConnectivityCheck.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void run() {
                LoginNotifier notifier = LoginPresenter.this.presenter;
                if (notifier != null) {
                    notifier.showToast(msg);
                }
            }
        });
    }

    public final void notifyLoginState(boolean isTrue) {
        LoginCallbacks.Callback2 callback = this.getCallback();
        if (callback != null) {
            callback.onLoginStateChanged(isTrue);
        }
    }

    public final void notifyClose() {
        OnlineWorkRunner.ConnectivityCheck.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void run() {
                LoginNotifier notifier = LoginPresenter.this.presenter;
                if (notifier != null) {
                    notifier.close();
                }
            }
        });
    }

    public final void notifyUserInfo(NPLoginUserInfo info) {
        LoginCallbacks.Callback2 callback = this.getCallback();
        if (callback != null) {
            callback.onUserInfo(info);
        }
    }

    public final void notifyError(String msg) {
        OnlineWorkRunner.ConnectivityCheck.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void run() {
                LoginNotifier notifier = LoginPresenter.this.presenter;
                if (notifier != null) {
                    notifier.showError(msg);
                }
            }
        });
    }

    public final void notifyLoading(boolean isLoading) {
        OnlineWorkRunner.ConnectivityCheck.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void run() {
                LoginNotifier notifier = LoginPresenter.this.presenter;
                if (notifier != null) {
                    notifier.setLoading(isLoading);
                }
            }
        });
    }

    /**
     * getProxy returns a BaseView; anything that does not implement Callback2, null included,
     * yields null, and the two direct notify methods then do nothing.
     */
    public LoginCallbacks.Callback2 getCallback() {
        BaseView proxy = this.getProxy(LoginCallbacks.Callback2.class);
        return proxy instanceof LoginCallbacks.Callback2 ? (LoginCallbacks.Callback2) proxy : null;
    }

    public LoginPresenter() {
        this.presenter = new LoginNotifier(this);
    }

}
