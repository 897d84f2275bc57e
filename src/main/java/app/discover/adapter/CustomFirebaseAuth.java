/*
 * Final FirebaseAuth subclass whose single constructor passes the FirebaseApp and AuthProvider
 * straight to the FirebaseAuth superclass constructor and adds no behaviour of its own.
 */
package app.discover.adapter;

import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.FirebaseApp;

/** Extension of the firebase auth class */
public final class CustomFirebaseAuth extends FirebaseAuth {
  public CustomFirebaseAuth(FirebaseApp firebaseApp, AuthProvider data) {
    super(firebaseApp, data);
  }
}
