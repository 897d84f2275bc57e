// Stand-in for the cms ad SDK's request id maker (the SDK's core is not in the project): a random UUID.
package com.android.cms.ads;

import java.util.UUID;

public final class IdGenerator {
    private IdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
