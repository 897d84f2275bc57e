/*
 * Forwards the becoming-noisy broadcast, such as headphones being unplugged, to the helper's
 * FocusCallback as a focus loss. Its own registered flag stops unregister from calling
 * unregisterReceiver twice, which would throw.
 */
package app.discover.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

internal class NoisyReceiver(private val helper: AudioFocusHelper) : BroadcastReceiver() {
    private var registered = false
    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            // Unlike the focus listener, this calls onFocusLoss without checking whether playback
            // has started.
            AudioManager.ACTION_AUDIO_BECOMING_NOISY -> helper.listener.onFocusLoss()
        }
    }

    fun register(context: Context, filter: IntentFilter?) {
        context.registerReceiver(this, filter)
        registered = true
    }

    fun unregister(context: Context) {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }
}
