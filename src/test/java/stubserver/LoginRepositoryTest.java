package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.CommonRequest;
import app.discover.adapter.EmailRequest;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginRepository;
import app.discover.adapter.LoginResponse;
import app.discover.adapter.OAuthPlatform;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account group: the app's own LoginRepository against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRepositoryTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        server = BackendSetting.install(app);
    }

    private static CommonRequest commonRequest() {
        return new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null);
    }

    @Test
    public void anEmailAddressCountsOnceItsMailedLinkIsOpened() throws Exception {
        LoginResponse login = LoginRepository.INSTANCE.login(OAuthPlatform.GOOGLE.getAuthName(), "google-token-ada")
                .blockingFirst();
        assertEquals(0, login.getErrorCode());
        assertFalse(login.getAuthToken().isEmpty());
        // What LoginModel keeps of a successful sign-in: the server's user id and session token.
        NPLoginUserInfo user = new NPLoginUserInfo("", null, "", "", "", null, null, 0, null, 0, 0L, 0L, false, 0,
                null, 0, null, null, null, null, false, null, null, 8388578, null);
        user.setUserId(login.getUserId());
        user.setUserToken(login.getAuthToken());
        LoginManager.getInstance().setUserInfo(user);

        LoginRepository.INSTANCE.verifyEmailInfo(
                new EmailRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, "ada@example.com", 2, null)).blockingFirst();
        NPLoginUserInfo before = LoginRepository.INSTANCE.queryUserInfo(commonRequest()).blockingFirst().getData();
        assertEquals(login.getUserId(), before.getUserId());
        assertEquals(0, before.getEmailStatus());

        HttpURLConnection link = (HttpURLConnection) new URL(server.lastMailTo("ada@example.com")).openConnection();
        try (InputStream in = link.getInputStream()) {
            assertEquals(200, link.getResponseCode());
        }

        NPLoginUserInfo after = LoginRepository.INSTANCE.queryUserInfo(commonRequest()).blockingFirst().getData();
        assertEquals("ada@example.com", after.getUserEmail());
        assertEquals(1, after.getEmailStatus());
    }
}
