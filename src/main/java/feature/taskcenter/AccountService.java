/*
 * Exposes an Android account authenticator through a bound service. onCreate builds one
 * Authenticator tied to the service, and onBind hands its binder to whoever binds, or null if
 * onCreate has not yet run. The authenticator checks its arguments, then returns null for
 * addAccount and confirmCredentials and throws UnsupportedOperationException for the other five
 * callbacks it overrides. AccountHolder is the static entry point other code uses to read the
 * account type string and to build Account objects from it.
 */
package feature.taskcenter;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountService extends Service {
    /**
     * Private and assigned only inside this class, so outside code reads it solely through
     * getAccountType or AccountHolder.
     */
    private static String accountType = "Account";
    /**
     * Single shared instance; the marker argument is ignored and the constructor just delegates to
     * the private no-arg one.
     */
    public static final AccountHolder holder = new AccountHolder(null);
    /**
     * Null until onCreate runs; onBind checks for that case.
     */
    private Authenticator authenticator;

    public static final class AccountHolder {
        private AccountHolder() {
        }

        public AccountHolder(DefaultConstructorMarker marker) {
            this();
        }

        public final String getAccountType() {
            return AccountService.getAccountType();
        }

        /**
         * The Account constructor takes name then type, so the static string becomes the account's
         * name and the argument becomes its type; e.g. newAccount("x") yields name "Account", type
         * "x". A null argument fails the check before any Account is built.
         */
        public final Account newAccount(String accountType) {
            Intrinsics.checkNotNullParameter(accountType, "accountType");
            return new Account(getAccountType(), accountType);
        }
    }

    static {
        accountType = "Account";
    }

    public static final String getAccountType() {
        return accountType;
    }
    /**
     * Inner class, so each instance belongs to one AccountService; the framework reaches these
     * methods through the binder that getIBinder returns.
     */
    public final class Authenticator extends AbstractAccountAuthenticator {
        public Authenticator(Context context) {
            super(context);
            Intrinsics.checkNotNullParameter(context, "context");
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
            Intrinsics.checkNotNullParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            Intrinsics.checkNotNullParameter(s, "s");
            throw new UnsupportedOperationException();
        }

        /**
         * All five arguments must be non-null; the response object is never used and null is
         * returned, so this method creates no account.
         */
        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String s, String s2, String[] strArr, Bundle bundle) throws NetworkErrorException {
            Intrinsics.checkNotNullParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            Intrinsics.checkNotNullParameter(s, "s");
            Intrinsics.checkNotNullParameter(s2, "s2");
            Intrinsics.checkNotNullParameter(strArr, "strings");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            return null;
        }

        /**
         * Like addAccount, checks its arguments and returns null without confirming anything.
         */
        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) throws NetworkErrorException {
            Intrinsics.checkNotNullParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            Intrinsics.checkNotNullParameter(account, "account");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            return null;
        }

        /**
         * Tokens are not supported: after the null checks every call throws
         * UnsupportedOperationException, and the three methods below behave the same way.
         */
        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) throws NetworkErrorException {
            Intrinsics.checkNotNullParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            Intrinsics.checkNotNullParameter(account, "account");
            Intrinsics.checkNotNullParameter(s, "s");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            throw new UnsupportedOperationException();
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public String getAuthTokenLabel(String s) {
            Intrinsics.checkNotNullParameter(s, "s");
            throw new UnsupportedOperationException();
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) throws NetworkErrorException {
            Intrinsics.checkNotNullParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            Intrinsics.checkNotNullParameter(account, "account");
            Intrinsics.checkNotNullParameter(s, "s");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            throw new UnsupportedOperationException();
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] strArr) throws NetworkErrorException {
            Intrinsics.checkNotNullParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            Intrinsics.checkNotNullParameter(account, "account");
            Intrinsics.checkNotNullParameter(strArr, "strings");
            throw new UnsupportedOperationException();
        }
    }
    @Override  // android.app.Service
    public void onCreate() {
        // Created once per service instance, with the service as its Context, before any onBind
        // call.
        this.authenticator = new Authenticator(this);
    }

    @Override  // android.app.Service
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Copied to a local so the null check and the getIBinder call see the same reference.
        Authenticator authenticator = this.authenticator;
        if (authenticator != null) {
            return authenticator.getIBinder();
        }
        // Reached only if onCreate has not assigned the authenticator; the client then gets no
        // binder.
        return null;
    }

    @Override  // android.app.Service
    public void onDestroy() {
    }

}
