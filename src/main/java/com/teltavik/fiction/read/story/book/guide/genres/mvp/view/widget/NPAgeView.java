package com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.AgeViewCallTask;
import app.discover.adapter.ClickAspect;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The onboarding age choice: one option an age range ("<=18" marks a minor). A tap picks a range
 * and tells the listener its text; a tap on the picked range clears the choice and tells "".
 */
public final class NPAgeView extends LinearLayout implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;
    private static final String[] AGE_RANGES = {"<=18", "19-24", "25-34", "35-44", ">=45"};

    private Function1<? super String, Unit> onSelectListener;
    private String selectedAge = "";

    static {
        Factory factory = new Factory("NPAgeView.kt", NPAgeView.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget.NPAgeView",
                        "android.view.View", "v", "", "void"), 0);
    }

    public NPAgeView(Context context) {
        this(context, null);
    }

    public NPAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String range : AGE_RANGES) {
            TextView option = new TextView(context);
            option.setText(range);
            option.setGravity(Gravity.CENTER);
            option.setTag(range);
            option.setBackgroundResource(R.drawable.bg_np_genres_option);
            option.setOnClickListener(this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.np_genres_option_height));
            int margin = getResources().getDimensionPixelSize(R.dimen.np_genres_option_margin);
            params.setMargins(margin, margin, margin, margin);
            addView(option, params);
        }
    }

    public final void setOnSelectListener(Function1<? super String, Unit> listener) {
        this.onSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.getInstance().onClick(new AgeViewCallTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    // Body of onClick, run by the click aspect through AgeViewCallTask.
    public static final void onClick(NPAgeView view, View clicked, JoinPoint joinPoint) {
        if (!(clicked.getTag() instanceof String)) {
            return;
        }
        String range = (String) clicked.getTag();
        view.selectedAge = range.equals(view.selectedAge) ? "" : range;
        for (int i = 0; i < view.getChildCount(); i++) {
            View option = view.getChildAt(i);
            option.setSelected(view.selectedAge.equals(option.getTag()));
        }
        if (view.onSelectListener != null) {
            view.onSelectListener.invoke(view.selectedAge);
        }
    }
}
