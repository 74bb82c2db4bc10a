package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.activity.MyDownLoadingActivity;
import com.almevel.activity.NewResActivity;
import com.almevel.activity.ResMoveLocationActivity;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.activity.TeacherAddSubjectActivity;
import com.almevel.download.DownloadHelper;
import com.almevel.entity.DataBean;
import com.almevel.entity.FileInfo;
import com.almevel.service.DownLoadService;
import com.almevel.utils.JsonUtils;
import com.almevel.views.ListSelectDialog;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** More of the resource area's jobs: the library's official, school and region tabs, the downloads screen, favouriting and liking, moving, adding a teaching subject. */
public class ResourceMoreJobsTest extends JobTest {

    /** The teacher, on screen, picks the section d701 of the maths book, as the screen asks first. */
    private <T extends Activity> T openWithChapter(Class<T> screen) throws Exception {
        signIn("100001");
        T opened = Robolectric.buildActivity(screen).setup().get();
        pick(opened, "七年级数学上册  2026学年", "第三章 一元一次方程", "3.1 从算式到方程");
        return opened;
    }

    private NewResActivity library;

    /** Opens the library on the tab titled tab: that tab's list (its rows after the pull header). */
    private ListView openTab(String tab, int index) throws Exception {
        return openTab(tab, index, R.id.res_official_lv);
    }

    private ListView openTab(String tab, int index, int listId) throws Exception {
        library = openWithChapter(NewResActivity.class);
        until(() -> library.findViewById(R.id.res_mine_lv) != null);
        if (index > 0) { // the first tab shows from the start
            tap(library.getWindow().getDecorView(), tab);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ((PullToRefreshListView) library.fragments.get(index).getView().findViewById(listId)).getRefreshableView();
    }

    private static String name(ListView list, int position) {
        return ((DataBean) list.getItemAtPosition(position)).getName();
    }

    @Test
    public void theOfficialTabListsTheChaptersOfficialResourcesOfTheChosenType() throws Exception {
        final ListView list = openTab("官网资源", 1);
        until(() -> list.getCount() == 3);
        assertEquals("方程练习素材", name(list, 1));
        assertEquals("方程概念课件", name(list, 2));

        tap(library.fragments.get(1).getView().findViewById(R.id.res_official_type_tv), "全部");
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "课件");
        until(() -> list.getCount() == 2);
        assertEquals("方程概念课件", name(list, 1));
    }

    @Test
    public void theSchoolTabListsTheChaptersSchoolResources() throws Exception {
        final ListView list = openTab("校本资源", 3);
        until(() -> list.getCount() == 2);
        assertEquals("校本方程学案", name(list, 1));
    }

    @Test
    public void theRegionTabListsTheChaptersRegionResources() throws Exception {
        final ListView list = openTab("区域资源", 4);
        until(() -> list.getCount() == 2);
        assertEquals("区域方程试卷", name(list, 1));
    }

    @Test
    public void theDownloadsScreenListsAFinishedDownloadAndOpensIt() throws Exception {
        signIn("100001");
        Application app = RuntimeEnvironment.getApplication();
        // what a finished download leaves: its record (finished code 3) and the file in the download folder
        DataBean bean = JsonUtils.fromJson("{\"uid\": \"r001\", \"name\": \"一元一次方程教案\", \"fileName\": \"r001.txt\", \"fileType\": \"T001\"}", DataBean.class);
        FileInfo info = DownloadHelper.createFileInfo(app, bean, "数学", "第三章 一元一次方程");
        info.setFinishedCode(3);
        info.save();
        File file = new File(DownLoadService.DOWNLOAD_PATH, "r001.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "教案".getBytes(StandardCharsets.UTF_8));

        MyDownLoadingActivity downloads = Robolectric.buildActivity(MyDownLoadingActivity.class).setup().get();
        ListView list = (ListView) downloads.findViewById(R.id.my_down_load_lv);
        assertEquals(1, list.getCount());
        assertEquals("一元一次方程教案", ((FileInfo) list.getItemAtPosition(0)).getFileName());
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(file.getAbsolutePath(), open.getData().getPath());
    }

    /** Taps the row rowId of the preview's menu ("more" button); until the toast says done. */
    private void menu(ResPreviewActivity preview, int rowId, String done) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(R.id.btn3).performClick();
        ShadowDialog.getLatestDialog().findViewById(rowId).performClick();
        until(() -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouritingAndLikingASharedResourceAreStoredAndTakenBack() throws Exception {
        final ListView list = openTab("共享资源", 2, R.id.res_share_lv);
        until(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(1);
        ResPreviewActivity preview = Robolectric.buildActivity(ResPreviewActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        until(() -> ReflectionHelpers.getField(preview, "resPreviewBean") != null);

        menu(preview, R.id.lin1, "收藏成功");
        JsonObject favorite = backend.records("favorites").get(0).getAsJsonObject();
        assertEquals("t001", Backend.text(favorite, "userId"));
        assertEquals("sh02", Backend.text(favorite, "sharedId"));
        menu(preview, R.id.lin2, "点赞成功");
        assertEquals("r002", Backend.text(backend.records("likes").get(0).getAsJsonObject(), "resId"));

        menu(preview, R.id.lin1, "取消收藏成功");
        menu(preview, R.id.lin2, "取消点赞成功");
        assertTrue(backend.records("favorites").size() == 0 && backend.records("likes").size() == 0);
    }

    @Test
    public void movingMyResourceToAnotherSectionStoresItsNewPlace() throws Exception {
        final ListView list = openTab("我的资源", 0, R.id.res_mine_lv);
        until(() -> list.getCount() == 2);
        list.getChildAt(1).findViewById(R.id.menu_iv).performClick(); // the row's menu
        list.getChildAt(1).findViewById(R.id.move_layout).performClick();
        ResMoveLocationActivity move = Robolectric.buildActivity(ResMoveLocationActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        until(() -> find(move.getWindow().getDecorView(), "第三章 一元一次方程") != null);
        ListView sections = (ListView) move.findViewById(R.id.dir_and_point_listview);
        shadowOf(sections).performItemClick(2); // the third chapter opens to its sections
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(sections).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        move.findViewById(R.id.res_move_submit).performClick();
        until(move::isFinishing);
        JsonObject moved = backend.records("resources").get(0).getAsJsonObject();
        assertEquals("d702", Backend.text(moved, "dirId"));
        assertEquals("C002", Backend.text(moved, "category"));
    }

    /** Taps view and picks the first choice of the list it opens. */
    private void pickFirst(View view) throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ListSelectDialog);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addingATeachingSubjectStoresIt() throws Exception {
        signIn("100001");
        TeacherAddSubjectActivity add = Robolectric.buildActivity(TeacherAddSubjectActivity.class).setup().get();
        until(() -> "初中".equals(((TextView) add.findViewById(R.id.add_phase_tv)).getText().toString()));
        pickFirst(add.findViewById(R.id.add_subject_ll));
        pickFirst(add.findViewById(R.id.add_book_version_ll));
        pickFirst(add.findViewById(R.id.add_book_ll));
        pickFirst(add.findViewById(R.id.add_school_year_ll));
        pickFirst(add.findViewById(R.id.add_semester_ll));
        add.findViewById(R.id.add_yes_bt).performClick();
        until(add::isFinishing);
        JsonObject stored = backend.records("teachSubjects").get(2).getAsJsonObject();
        assertEquals("t001", Backend.text(stored, "uid"));
        assertEquals("数学", Backend.text(stored, "subjectName"));
        assertEquals("e01", Backend.text(stored, "editionId"));
        assertEquals("b701", Backend.text(stored, "bookId"));
        assertEquals("2026", Backend.text(stored, "studyYear"));
        assertEquals("1", Backend.text(stored, "studyPeriod"));
    }
}
