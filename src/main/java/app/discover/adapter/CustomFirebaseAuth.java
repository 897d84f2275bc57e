package app.discover.adapter;

import com.google.firebase.auth.FirebaseAuth;

import app.discover.adapter.bqy;

/** Extension of the firebase auth class */
public final class CustomFirebaseAuth extends FirebaseAuth {
  public CustomFirebaseAuth(bqy firebaseApp, AuthProvider data) {
    super(firebaseApp, data);
  }
}
