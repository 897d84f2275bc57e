// Stand-in for Firebase Auth (com.google.firebase.auth, not served by the registry): it signs nobody in.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();
}
