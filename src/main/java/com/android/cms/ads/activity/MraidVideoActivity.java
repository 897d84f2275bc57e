/*
 * Plays an ad from a URL in its own activity. launch passes the URL as an intent extra and starts
 * a new task. onCreate reads the URL back with the same key, loads it into an MraidPlayer and
 * shows the player's view, and onDestroy destroys the player.
 */
package com.android.cms.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.safedk.android.utils.Logger;

import app.discover.adapter.StringDecoder;
import com.android.cms.ads.MraidPlayer;
import com.android.cms.ads.VideoAdListener;

public class MraidVideoActivity extends Activity {
    private String adUrl;
    private MraidPlayer player;

    public static void launch(Context context, String adUrl) {
        Intent i = new Intent(context, MraidVideoActivity.class);
        // This extra key must match the one read back in onCreate, or adUrl arrives as null.
        i.putExtra(StringDecoder.decode(""), adUrl);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safedkStartActivity(context, i);
    }

    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adUrl = getIntent().getStringExtra(StringDecoder.decode(""));

        player = new MraidPlayer(this);
        // The listener only forwards state changes to the base class.
        player.setListener(new VideoAdListener() {
            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
            }
        });
        player.load(adUrl, "");
        player.start();
        setContentView(player.getView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.destroy();
    }
}
