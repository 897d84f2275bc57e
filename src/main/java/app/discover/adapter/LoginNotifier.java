package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Ref;

/**
 * The email-link requests behind LoginPresenter: mailing a verification link to an address,
 * reading the account back to see whether the address is verified, keeping the address being
 * verified on the signed-in user, and the loading state. Results go back through the presenter's
 * views.
 */
public final class LoginNotifier {
    private final LoginPresenter presenter;

    public LoginNotifier(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /** Mails a verification link to the address; the link-email view hears whether it went out. */
    public final void showToast(String email) {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        ApiRequestTracker.INSTANCE.reportBegin("send_verify_email");
        long start = System.currentTimeMillis();
        disposable.element = LoginRepository.INSTANCE.verifyEmailInfo(new EmailRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, email, 2, null))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "send_verify_email", "", true, System.currentTimeMillis() - start, 0, "", response.getRespTime(), presenter.isDetached(), 0L, 256, null);
                    emailSent(true);
                    presenter.removeDisposable(disposable.element);
                }, error -> {
                    ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "send_verify_email", "", false, System.currentTimeMillis() - start, ApiRequestTracker.INSTANCE.getErrorCode2(error), error.getMessage() == null ? "" : error.getMessage(), -1L, presenter.isDetached(), 0L, 256, null);
                    emailSent(false);
                    presenter.removeDisposable(disposable.element);
                });
        presenter.addDisposable(disposable.element);
    }

    private void emailSent(boolean sent) {
        BaseView view = presenter.getProxy(LoginCallbacks.EmailLinkView.class);
        if (view instanceof LoginCallbacks.EmailLinkView) {
            ((LoginCallbacks.EmailLinkView) view).onEmailSent(sent);
        }
    }

    /**
     * Reads the signed-in account back, merges it into the current user and hands the user on:
     * its email status tells whether the link has been opened. A failed read hands on null.
     */
    public final void close() {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        disposable.element = LoginRepository.INSTANCE.queryUserInfo(new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    NPLoginUserInfo user = LoginManager.Companion.getInstance().getUserInfo();
                    if (user != null && response.getData() != null) {
                        user.mergeFrom(response.getData());
                        LoginUserDao.saveLoginUser$default(user, false, 2, null);
                    }
                    presenter.notifyUserInfo(user);
                    presenter.removeDisposable(disposable.element);
                }, error -> {
                    presenter.notifyUserInfo(null);
                    presenter.removeDisposable(disposable.element);
                });
        presenter.addDisposable(disposable.element);
    }

    /** Keeps the address being verified on the signed-in user until the server confirms it. */
    public final void showError(String email) {
        NPLoginUserInfo user = LoginManager.Companion.getInstance().getUserInfo();
        if (user != null) {
            user.setUserEmail(email);
        }
    }

    public final void setLoading(boolean loading) {
        BaseView view = presenter.getProxy(LoginCallbacks.Callback2.class);
        if (view instanceof LoginCallbacks.Callback2) {
            ((LoginCallbacks.Callback2) view).onLoadingChanged(loading);
        }
    }
}
