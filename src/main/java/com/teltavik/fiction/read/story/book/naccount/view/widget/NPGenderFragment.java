package com.teltavik.fiction.read.story.book.naccount.view.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.naccount.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.Gender;
import app.discover.adapter.GenderFragmentTask;
import app.discover.adapter.GenderSelectListener;

/**
 * Picks a gender: the current one is marked, a tap hands the picked Gender code to the listener
 * and closes the dialog. Taps go through the click aspect, as the app's other clicks do.
 */
public final class NPGenderFragment extends NPFixDialogFragment implements View.OnClickListener {
    public static final GenderLauncher LAUNCHER = new GenderLauncher();

    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("NPGenderFragment.kt", NPGenderFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.teltavik.fiction.read.story.book.naccount.view.widget.NPGenderFragment",
                        "android.view.View", "view", "", "void"), 0);
    }

    private int gender = Gender.GENDER_UNSELECTED.getGenderCode();
    private GenderSelectListener listener;

    public static final class GenderLauncher {
        private GenderLauncher() {
        }

        public final void showGenderDialog(FragmentManager fm, int gender, GenderSelectListener listener) {
            NPGenderFragment dialog = new NPGenderFragment();
            dialog.gender = gender;
            dialog.listener = listener;
            dialog.show(fm, "NPGenderFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dlg_gender, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindOption(view, R.id.tv_gender_man, Gender.GENDER_MAN);
        bindOption(view, R.id.tv_gender_woman, Gender.GENDER_WOMAN);
        bindOption(view, R.id.tv_gender_unknown, Gender.GENDER_UNKOWN);
    }

    private void bindOption(View root, int id, Gender option) {
        TextView text = root.findViewById(id);
        text.setTag(option.getGenderCode());
        // The current choice stands out in the accent colour.
        text.setTextColor(option.getGenderCode() == gender ? Color.parseColor("#5680FA") : Color.parseColor("#222222"));
        text.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickAspect.getInstance().onClick(new GenderFragmentTask(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static void handleGenderClick(NPGenderFragment fragment, View view, JoinPoint joinPoint) {
        if (fragment.listener != null && view.getTag() instanceof Integer) {
            fragment.listener.onGenderSelected((Integer) view.getTag());
        }
        fragment.dismissAllowingStateLoss();
    }
}
