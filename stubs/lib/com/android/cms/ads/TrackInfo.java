// Stand-in for the cms ad SDK's tracking settings (the SDK's core is not in the project): the display events an ad
// reports itself.
package com.android.cms.ads;

import java.util.ArrayList;

public class TrackInfo {
    public ArrayList<String> events;
}
