// Stand-in for Firebase Auth (com.google.firebase.auth, not served by the registry): it signs nobody in.
package com.google.firebase.auth;

public class GithubAuthCredential extends AuthCredential {
    private final String token;

    public GithubAuthCredential(String token) {
        this.token = token;
    }

    @Override
    public String getProvider() {
        return "github.com";
    }
}
