package com.android.cms.ads.activity;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of BackClickListener.onBackClicked for the around advice (as AspectJ weaving writes it). */
public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackClickListener.onBackClicked((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
