// Stand-in for the cms ad SDK's click action (the SDK's core is not in the project): what a click on an ad opens.
package com.android.cms.ads;

public class ClickAction {
    public boolean enabled;
    public String packageName;
    public String clickUrl;

    public boolean isEnabled() {
        return enabled;
    }
}
