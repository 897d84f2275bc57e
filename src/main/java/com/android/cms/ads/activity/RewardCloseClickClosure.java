package com.android.cms.ads.activity;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of CloseClickListener.handleClick for the around advice (as AspectJ weaving writes it). */
public class RewardCloseClickClosure extends AroundClosure {
    public RewardCloseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CloseClickListener.handleClick((CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
