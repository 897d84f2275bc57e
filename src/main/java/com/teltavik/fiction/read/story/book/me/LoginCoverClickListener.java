/*
 * Handles a tap on the login header of the me page and chooses what to do from the account state
 * at that moment. Signed-out users are sent into the fragment's login flow and signed-in users to
 * the account info page. The click is reported in both cases, with true or false. The tap reaches
 * this logic only through ClickAspect, which receives a closure over the listener, the view and a
 * join point made in onClick.
 */
package com.teltavik.fiction.read.story.book.me;

import android.view.View;

import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import com.teltavik.fiction.read.story.book.naccount.model.AccountManager;
import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.MeReporter;
import app.discover.adapter.StringDecoder;

public final class LoginCoverClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickSignature = null;
    final MeSettingsFragment fragment;

    static {
        initJoinPoint();
    }

    LoginCoverClickListener(MeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MeSettingsFragment.kt", LoginCoverClickListener.class);
        clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.me.MeSettingsFragment$initListeners$6", "android.view.View", "it", "", "void"), 193);
    }

    // Click body run by the aspect closure
    public static final void onClickAspect(LoginCoverClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        // Login state is read at tap time, not when the listener was made, so a login or logout
        // after the view was built is honoured.
        if (!AccountManager.Companion.getInstance().isLoggedIn()) {
            MeReporter.INSTANCE.reportLoginClick(false);
            // onLoginClick hands off to LoginAspect.checkLogin, which can throw Throwable; that is
            // why this method and the accessor declare it.
            MeSettingsFragment.accessOnLoginClick(listener.fragment);
        } else {
            MeReporter.INSTANCE.reportLoginClick(true);
            NPAccountServiceHandler.INSTANCE.gotoAccountInfoPage(MeSettingsFragment.accessContext(listener.fragment),
                    StringDecoder.decode(""));
        }
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickSignature, this, this, view);
        ClickAspect.getInstance().onClick(new LoginCoverClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
