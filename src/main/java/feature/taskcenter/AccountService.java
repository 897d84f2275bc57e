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

import app.discover.adapter.core.ConstructorMarker;
import app.discover.adapter.core.NullChecks;

public final class AccountService extends Service {
    private static String accountType = "Account";
    public static final AccountHolder holder = new AccountHolder(null);
    private Authenticator authenticator;

    public static final class AccountHolder {
        private AccountHolder() {
        }

        public AccountHolder(ConstructorMarker marker) {
            this();
        }

        public final String getAccountType() {
            return AccountService.getAccountType();
        }

        public final Account newAccount(String accountType) {
            NullChecks.checkParameter(accountType, "accountType");
            return new Account(getAccountType(), accountType);
        }
    }

    static {
        accountType = "Account";
    }

    public static final String getAccountType() {
        return accountType;
    }
    public final class Authenticator extends AbstractAccountAuthenticator {
        public Authenticator(Context context) {
            super(context);
            NullChecks.checkParameter(context, "context");
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
            NullChecks.checkParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            NullChecks.checkParameter(s, "s");
            throw new UnsupportedOperationException();
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String s, String s2, String[] strArr, Bundle bundle) throws NetworkErrorException {
            NullChecks.checkParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            NullChecks.checkParameter(s, "s");
            NullChecks.checkParameter(s2, "s2");
            NullChecks.checkParameter(strArr, "strings");
            NullChecks.checkParameter(bundle, "bundle");
            return null;
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) throws NetworkErrorException {
            NullChecks.checkParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            NullChecks.checkParameter(account, "account");
            NullChecks.checkParameter(bundle, "bundle");
            return null;
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) throws NetworkErrorException {
            NullChecks.checkParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            NullChecks.checkParameter(account, "account");
            NullChecks.checkParameter(s, "s");
            NullChecks.checkParameter(bundle, "bundle");
            throw new UnsupportedOperationException();
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public String getAuthTokenLabel(String s) {
            NullChecks.checkParameter(s, "s");
            throw new UnsupportedOperationException();
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) throws NetworkErrorException {
            NullChecks.checkParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            NullChecks.checkParameter(account, "account");
            NullChecks.checkParameter(s, "s");
            NullChecks.checkParameter(bundle, "bundle");
            throw new UnsupportedOperationException();
        }

        @Override  // android.accounts.AbstractAccountAuthenticator
        public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] strArr) throws NetworkErrorException {
            NullChecks.checkParameter(accountAuthenticatorResponse, "accountAuthenticatorResponse");
            NullChecks.checkParameter(account, "account");
            NullChecks.checkParameter(strArr, "strings");
            throw new UnsupportedOperationException();
        }
    }
    @Override  // android.app.Service
    public void onCreate() {
        this.authenticator = new Authenticator(this);
    }

    @Override  // android.app.Service
    public IBinder onBind(Intent intent) {
        NullChecks.checkParameter(intent, "intent");
        Authenticator authenticator = this.authenticator;
        if (authenticator != null) {
            return authenticator.getIBinder();
        }
        return null;
    }

    @Override  // android.app.Service
    public void onDestroy() {
    }

}
