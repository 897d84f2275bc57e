// Stand-in for Firebase Auth (com.google.firebase.auth, not served by the registry): it signs nobody in.
// No result is ever made.
package com.google.firebase.auth;

public interface AuthResult {
}
