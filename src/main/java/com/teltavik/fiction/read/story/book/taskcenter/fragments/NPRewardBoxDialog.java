package com.teltavik.fiction.read.story.book.taskcenter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The task center's reward box opened: the coins it holds and, while unclaimed, a claim button
 * that hands the claim to the box view and closes.
 */
public final class NPRewardBoxDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_CLAIMED = "claimed";

    private Function0<Unit> onClaim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_rewards_box, container, false);
        Bundle args = getArguments();
        int amount = args == null ? 0 : args.getInt(KEY_AMOUNT);
        boolean claimed = args != null && args.getInt(KEY_CLAIMED) != 0;
        TextView amountView = root.findViewById(R.id.tv_box_amount);
        amountView.setText(getString(R.string.rewards_box_coins, amount));
        Button claim = root.findViewById(R.id.btn_box_claim);
        claim.setText(claimed ? R.string.rewards_box_claimed : R.string.rewards_box_claim);
        claim.setEnabled(!claimed);
        claim.setOnClickListener(view -> {
            if (onClaim != null) {
                onClaim.invoke();
            }
            dismissAllowingStateLoss();
        });
        return root;
    }

    public static final class Companion {
        private Companion() {
        }

        /** claimed is 1 once the box's reward was taken. */
        public final void show(FragmentManager fm, int amount, int claimed, Function0<Unit> onClaim) {
            NPRewardBoxDialog dialog = new NPRewardBoxDialog();
            Bundle args = new Bundle();
            args.putInt(KEY_AMOUNT, amount);
            args.putInt(KEY_CLAIMED, claimed);
            dialog.setArguments(args);
            dialog.onClaim = onClaim;
            dialog.show(fm, "NPRewardBoxDialog");
        }
    }
}
