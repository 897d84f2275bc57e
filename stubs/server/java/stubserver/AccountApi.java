/*
 * Stand-in backend (see BackendServer): sign-in with a third-party account token, sign-out,
 * closing the account, the profile, email verification (the link goes to the stand-in's outbox,
 * BackendServer.lastMailTo) and teen mode. A name, once changed, can be changed again after the
 * data set's days.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Call;
import stubserver.BackendServer.Envelope;

final class AccountApi {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final long DAY = 24L * 60 * 60 * 1000;

    private AccountApi() {
    }

    static void register(BackendServer s) {
        s.route("i/auth/login/v3", Envelope.RAW, AccountApi::login);
        s.route("i/auth/logout/v3", Envelope.RAW, AccountApi::logout);
        s.route("i/auth/unsubscribe/v3", Envelope.RAW, AccountApi::closeAccount);
        // Sessions are not kept apart per device here: each sign-in already replaces the token.
        s.route("a/api/s/login/kick_off_others", Envelope.DATA, c -> {
            signedIn(c);
            return null;
        });
        s.route("a/api/go/login/unsubscribe_user_info", Envelope.DATA, AccountApi::closeAccountById);
        s.route("a/api/go/login/query_user_info", Envelope.DATA, c -> userInfo(c, signedIn(c)));
        s.route("a/api/go/login/update_user_info", Envelope.DATA, AccountApi::updateUserInfo);
        s.route("a/api/s/login/send_verify_email", Envelope.DATA, AccountApi::sendVerifyEmail);
        s.route("i/auth/verify_email", Envelope.TEXT, AccountApi::verifyEmail);
        s.route("a/api/go/reader/teen_mode", Envelope.DATA, AccountApi::teenMode);
        s.route("a/api/go/reader/activation_days", Envelope.DATA, c -> {
            int days = (int) ((c.state.clock.millis() - c.user.registered) / DAY + 1);
            return Json.obj("activation_days", days, "lt", days);
        });
    }

    static State.User signedIn(Call c) throws ApiError {
        if (!c.user.signedIn()) {
            throw new ApiError(10002, "not signed in");
        }
        return c.user;
    }

    /** LoginResponse is read unwrapped: error_code, err_msg, user_id, auth_token, register_time. */
    private static Object login(Call c) throws ApiError {
        String type = c.string("account_type");
        String token = c.string("account_token");
        if (type.isEmpty() || token.isEmpty()) {
            throw new ApiError(10001, "account_type and account_token are required");
        }
        boolean[] created = new boolean[1];
        State.User user = c.state.signIn(type, token, created);
        return Json.obj("error_code", 0, "err_msg", "", "user_id", user.id, "auth_token", user.authToken,
                "register_time", user.registered);
    }

    private static Object logout(Call c) throws ApiError {
        State.User user = signedIn(c);
        c.state.signOut(user);
        return Json.obj("error_code", 0, "err_msg", "", "user_id", user.id);
    }

    private static Object closeAccount(Call c) throws ApiError {
        State.User user = signedIn(c);
        c.state.deleteAccount(user);
        return Json.obj("error_code", 0, "err_msg", "", "user_id", user.id);
    }

    private static Object closeAccountById(Call c) throws ApiError {
        State.User user = signedIn(c);
        if (!user.id.equals(c.string("user_id"))) {
            throw new ApiError(30011, "user_id does not match the signed-in user");
        }
        c.state.deleteAccount(user);
        return null;
    }

    /** The profile as the app's NPLoginUserInfo reads it. */
    static JsonObject userInfo(Call c, State.User u) {
        long days = (c.state.clock.millis() - u.registered) / DAY + 1;
        return Json.obj(
                "user_id", u.id,
                "u_id", u.id,
                "user_name", u.name,
                "user_avator", u.avatar,
                "user_email", u.email,
                "email_state", u.emailState,
                "user_gender", u.gender,
                "user_birthday", u.birthday,
                "user_days", (int) days,
                "user_name_editable", nameEditable(c, u) ? 1 : 0);
    }

    private static boolean nameEditable(Call c, State.User u) {
        return u.nameChanged == 0 || c.state.clock.millis() - u.nameChanged >= c.state.lib.nameChangeDays * DAY;
    }

    private static Object updateUserInfo(Call c) throws ApiError {
        State.User u = signedIn(c);
        if (c.body.has("user_name")) {
            String name = c.string("user_name").trim();
            if (name.isEmpty()) {
                throw new ApiError(30012, "user name is empty");
            }
            if (!name.equals(u.name)) {
                if (!nameEditable(c, u)) {
                    throw new ApiError(30021, "the name can be changed once every " + c.state.lib.nameChangeDays + " days");
                }
                u.name = name;
                u.nameChanged = c.state.clock.millis();
            }
        }
        if (c.body.has("user_avator")) {
            u.avatar = c.string("user_avator");
        }
        if (c.body.has("user_gender")) {
            u.gender = c.integer("user_gender", u.gender);
        }
        if (c.body.has("user_birthday")) {
            u.birthday = c.body.get("user_birthday").getAsLong();
        }
        return userInfo(c, u);
    }

    /** Mails a verification link; the address counts once the link is opened. */
    private static Object sendVerifyEmail(Call c) throws ApiError {
        State.User u = signedIn(c);
        String email = c.string("user_email").trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(30003, "invalid email address");
        }
        String token = c.state.requestVerification(u, email);
        c.state.outbox.put(email, c.server.baseUrl() + "i/auth/verify_email?token=" + token);
        return null;
    }

    private static Object verifyEmail(Call c) throws ApiError {
        if (!c.state.verify(c.query.getOrDefault("token", ""))) {
            throw new ApiError(30013, "this link is no longer valid");
        }
        return "Your email address is verified.";
    }

    private static Object teenMode(Call c) {
        if (c.body.has("is_teen") && !c.body.get("is_teen").isJsonNull()) {
            c.user.teen = c.body.get("is_teen").getAsBoolean();
        }
        return Json.obj("is_teen", c.user.teen);
    }
}
