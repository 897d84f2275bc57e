// Stand-in for the push SDK's token action (com.fenreto.push, no known artifact): what the SDK is to do with a token.
package com.fenreto.push;

public enum TokenAction {
    UPDATE
}
