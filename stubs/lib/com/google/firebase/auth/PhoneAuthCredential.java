// Stand-in for Firebase Auth (com.google.firebase.auth, not served by the registry): it signs nobody in.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    private final String sessionInfo;
    private final String smsCode;
    private final boolean hasVerificationProof;
    private final String phoneNumber;
    private final boolean autoCreate;
    private final String temporaryProof;
    private final String mfaPendingCredential;

    public PhoneAuthCredential(String sessionInfo, String smsCode, boolean hasVerificationProof, String phoneNumber,
                               boolean autoCreate, String temporaryProof, String mfaPendingCredential) {
        this.sessionInfo = sessionInfo;
        this.smsCode = smsCode;
        this.hasVerificationProof = hasVerificationProof;
        this.phoneNumber = phoneNumber;
        this.autoCreate = autoCreate;
        this.temporaryProof = temporaryProof;
        this.mfaPendingCredential = mfaPendingCredential;
    }

    @Override
    public String getProvider() {
        return "phone";
    }
}
