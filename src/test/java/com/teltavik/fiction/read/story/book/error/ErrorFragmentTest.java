package com.teltavik.fiction.read.story.book.error;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.ErrorCallback;
import app.discover.adapter.FragmentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ErrorFragmentTest {
    /** A page as the app's pages host the error page: it hands itself to newInstance as the callback. */
    public static class HostPage extends FragmentActivity implements ErrorCallback {
        int retries;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                FragmentUtils.addFragment(getSupportFragmentManager(), android.R.id.content, ErrorFragment.newInstance(this));
            }
        }

        @Override
        public void onRetry() {
            retries++;
        }

        @Override
        public void onBack() {
        }
    }

    @Test
    public void retryReachesTheHostAfterTheSystemRecreatesThePage() {
        ActivityController<HostPage> controller = Robolectric.buildActivity(HostPage.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        HostPage page = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_try_again).performClick();

        assertEquals(1, page.retries);
    }
}
