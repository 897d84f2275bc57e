package com.teltavik.fiction.read.story.book.taskcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.R;

/**
 * Tells what an upgraded reading gift paid at once: the stars and coins the upgrade added. OK
 * closes it.
 */
public final class NPReadingGiftUpgradeSuccessDialog extends DialogFragment {
    public static final Launcher LAUNCHER = new Launcher();

    private static final String KEY_STARS = "stars";
    private static final String KEY_COINS = "coins";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_rewards_box, container, false);
        Bundle args = getArguments();
        int stars = args == null ? 0 : args.getInt(KEY_STARS);
        int coins = args == null ? 0 : args.getInt(KEY_COINS);
        TextView amountView = root.findViewById(R.id.tv_box_amount);
        amountView.setText(getString(R.string.rewards_gift_upgraded, coins, stars));
        Button ok = root.findViewById(R.id.btn_box_claim);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(view -> dismissAllowingStateLoss());
        return root;
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void show(FragmentActivity activity, int stars, int coins) {
            NPReadingGiftUpgradeSuccessDialog dialog = new NPReadingGiftUpgradeSuccessDialog();
            Bundle args = new Bundle();
            args.putInt(KEY_STARS, stars);
            args.putInt(KEY_COINS, coins);
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), "NPReadingGiftUpgradeSuccessDialog");
        }
    }
}
