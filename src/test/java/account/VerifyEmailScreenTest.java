package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import account.view.VerifyEmailActivity;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.EmailRequest;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginRepository;
import app.discover.adapter.LoginResponse;
import app.discover.adapter.OAuthPlatform;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Network;
import host.Waits;
import stubserver.BackendServer;
import stubserver.BackendSetting;

/**
 * The verify-email page: once the mailed link is opened, Activate reads the account back, which now
 * counts the address; the page says so and closes. The sign-in and the link page's send stop before
 * their result (README), so the test signs in and sends the mail through the app's LoginRepository
 * and keeps the user as LoginController does.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyEmailScreenTest {

    private static final String EMAIL = "wren@example.com";

    @Test
    public void activateAfterTheMailedLinkIsOpenedVerifiesTheAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendServer server = BackendSetting.install(app);
        Network.goOnline(app);
        LoginResponse login = LoginRepository.INSTANCE.login(OAuthPlatform.GOOGLE.getAuthName(), "google-token-wren")
                .blockingFirst();
        NPLoginUserInfo user = new NPLoginUserInfo("", null, "", "", "", null, null, 0, null, 0, 0L, 0L, false, 0,
                null, 0, null, null, null, null, false, null, null, 8388578, null);
        user.setUserId(login.getUserId());
        user.setUserToken(login.getAuthToken());
        LoginManager.getInstance().setUserInfo(user);
        LoginRepository.INSTANCE.verifyEmailInfo(
                new EmailRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, EMAIL, 2, null)).blockingFirst();

        Activity linkPage = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyEmailActivity.Companion.launch(linkPage, EMAIL, "me_page");
        Intent opened = shadowOf(linkPage).getNextStartedActivity();
        VerifyEmailActivity page = Robolectric.buildActivity(VerifyEmailActivity.class, opened).setup().get();
        // The reader opens the link in the mail, then taps Activate.
        HttpURLConnection link = (HttpURLConnection) new URL(server.lastMailTo(EMAIL)).openConnection();
        try (InputStream in = link.getInputStream()) {
            assertEquals(200, link.getResponseCode());
        }
        page.findViewById(R.id.tv_email_activation).performClick();
        Waits.idleUntil(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(1, LoginManager.getInstance().getUserInfo().getEmailStatus());
        assertEquals(EMAIL, LoginManager.getInstance().getUserInfo().getUserEmail());
        TextView said = page.getWindow().getDecorView().findViewById(R.id.tv_snackbar);
        assertEquals(app.getString(R.string.np_email_verify_success), said.getText().toString());
    }
}
