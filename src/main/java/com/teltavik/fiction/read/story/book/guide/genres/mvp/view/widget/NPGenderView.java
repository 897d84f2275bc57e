package com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.Gender;
import app.discover.adapter.GenderViewCallTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The onboarding gender choice: one option a gender. A tap picks an option and tells the listener
 * its gender code; a tap on the picked option clears the choice and tells -1
 * (Gender.GENDER_UNSELECTED).
 */
public final class NPGenderView extends LinearLayout implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;
    private static final Gender[] OPTIONS = {Gender.GENDER_WOMAN, Gender.GENDER_MAN};

    private Function1<? super Integer, Unit> onSelectListener;
    private int selectedGender = Gender.GENDER_UNSELECTED.getGenderCode();

    static {
        Factory factory = new Factory("NPGenderView.kt", NPGenderView.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget.NPGenderView",
                        "android.view.View", "v", "", "void"), 0);
    }

    public NPGenderView(Context context) {
        this(context, null);
    }

    public NPGenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (Gender gender : OPTIONS) {
            TextView option = new TextView(context);
            option.setText(gender == Gender.GENDER_MAN ? R.string.np_gender_male : R.string.np_gender_female);
            option.setGravity(Gravity.CENTER);
            option.setTag(gender);
            option.setBackgroundResource(R.drawable.bg_np_genres_option);
            option.setOnClickListener(this);
            LayoutParams params = new LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.np_genres_option_height), 1f);
            int margin = getResources().getDimensionPixelSize(R.dimen.np_genres_option_margin);
            params.setMargins(margin, margin, margin, margin);
            addView(option, params);
        }
    }

    public final void setOnSelectListener(Function1<? super Integer, Unit> listener) {
        this.onSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.getInstance().onClick(new GenderViewCallTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    // Body of onClick, run by the click aspect through GenderViewCallTask.
    public static final void onClick(NPGenderView view, View clicked, JoinPoint joinPoint) {
        if (!(clicked.getTag() instanceof Gender)) {
            return;
        }
        int code = ((Gender) clicked.getTag()).getGenderCode();
        view.selectedGender = view.selectedGender == code ? Gender.GENDER_UNSELECTED.getGenderCode() : code;
        for (int i = 0; i < view.getChildCount(); i++) {
            View option = view.getChildAt(i);
            option.setSelected(option.getTag() instanceof Gender
                    && ((Gender) option.getTag()).getGenderCode() == view.selectedGender);
        }
        if (view.onSelectListener != null) {
            view.onSelectListener.invoke(view.selectedGender);
        }
    }
}
