// Stand-in for the push SDK's token source (com.fenreto.push, no known artifact): where a push token came from.
package com.fenreto.push;

public enum TokenSource {
    FCM
}
