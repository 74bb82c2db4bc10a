package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.almevel.acfragment.ResPreviewHtmlFragment;
import com.almevel.activity.NewResActivity;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourceId;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The resource area's jobs: library, preview, comment, download, upload, lesson periods, teaching settings. */
public class ResourceJobsTest extends JobTest {

    /** The teacher, with the chapter d701 chosen before (as the chapter picker leaves it). */
    private void signInWithChapter() {
        signIn("100001");
        ResourceId chapter = new ResourceId();
        chapter.setBookId("b701");
        chapter.setDirId("d701");
        chapter.setContent("第三章 一元一次方程");
        chapter.setSubjectName("数学");
        chapter.setStudyYear("2026");
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setResourceId(JsonUtils.toJson(chapter));
    }

    @Test
    public void browsingListsMyResourcesAndPreviewsOne() throws Exception {
        signInWithChapter();
        NewResActivity library = Robolectric.buildActivity(NewResActivity.class).setup().get();
        until(() -> library.findViewById(R.id.res_mine_lv) != null);
        final ListView list = ((PullToRefreshListView) library.findViewById(R.id.res_mine_lv)).getRefreshableView();
        until(() -> list.getCount() == 2);
        assertEquals("一元一次方程教案", ((DataBean) list.getItemAtPosition(1)).getName());

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(library).getNextStartedActivity();
        assertEquals(ResPreviewActivity.class.getName(), next.getComponent().getClassName());
        ResPreviewActivity preview = Robolectric.buildActivity(ResPreviewActivity.class, next).setup().get();
        assertTrue(preview.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ResPreviewHtmlFragment);
    }
}
