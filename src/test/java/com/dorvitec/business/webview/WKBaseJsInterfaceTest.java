package com.dorvitec.business.webview;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WKBaseJsInterfaceTest {
    @Test
    public void launchingAnAppThatIsNotInstalledReportsFailure() {
        WKBaseJsInterface bridge = new WKBaseJsInterface(RuntimeEnvironment.getApplication());

        assertFalse(bridge.launchApp("com.example.notinstalled"));
    }
}
