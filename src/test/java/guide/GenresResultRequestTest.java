package guide;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresCommonRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResult;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The genre picks' result list, through the app's own BookApiRepository, and the picks kept for later. */
@RunWith(RobolectricTestRunner.class)
public class GenresResultRequestTest {

    private static List<String> describe(GenresResultResponse response) {
        List<String> out = new ArrayList<>();
        for (GenresResult r : response.getBooks()) {
            out.add(r.getBookId() + " " + r.getTagRank().getTag() + " #" + r.getTagRank().getRank());
        }
        return out;
    }

    @Test
    public void booksMatchingMorePicksComeFirstAndThePicksAnswerTheSavedList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
        String campaign = CampaignStore.INSTANCE.getCampaignInfo();
        ArrayList<String> genres = new ArrayList<>(List.of("Mystery"));
        ArrayList<String> tags = new ArrayList<>(List.of("Detective", "Small Town"));

        GenresResultResponse picked = BookApiRepository.INSTANCE
                .loadGenresResult(new GenresResultRequest(campaign, "+0", genres, tags)).blockingFirst().getData();

        // the two mysteries match a genre and a tag, the small-town romances one tag; then hottest first
        List<String> expected = List.of("102 Mystery #1", "106 Mystery #2", "101 Small Town #1", "104 Small Town #2");
        assertEquals(expected, describe(picked));

        GenresResultResponse saved = BookApiRepository.INSTANCE
                .loadGenresConfigResult(new GenresCommonRequest(campaign, "+0")).blockingFirst().getData();
        assertEquals(expected, describe(saved));
    }
}
