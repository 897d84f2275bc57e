package com.android.cms.ads.activity;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of WebCloseClickListener.onCloseClicked for the around advice (as AspectJ weaving writes it). */
public class CloseClickClosure extends AroundClosure {
    public CloseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebCloseClickListener.onCloseClicked((WebCloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
