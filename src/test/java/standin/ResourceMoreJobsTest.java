package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.activity.MyDownLoadingActivity;
import com.almevel.activity.NewResActivity;
import com.almevel.activity.PrepareLessonsActivity;
import com.almevel.activity.PrepareLessonsDetailsActivity;
import com.almevel.activity.PrepareLessonsResActivity;
import com.almevel.activity.PreResCreatePackageActivity;
import com.almevel.activity.ResCommentListActivity;
import com.almevel.activity.ResMoveLocationActivity;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.activity.TeacherAddClassActivity;
import com.almevel.activity.TeacherAddSubjectActivity;
import com.almevel.activity.TeacherSetSubjectActivity;
import com.almevel.activity.uploadres.SelectedResActivity;
import com.almevel.activity.uploadres.UploadResService;
import com.almevel.download.DownloadHelper;
import com.almevel.entity.DataBean;
import com.almevel.entity.FileInfo;
import com.almevel.service.DownLoadService;
import com.almevel.testpic.ImageGridActivity;
import com.almevel.utils.JsonUtils;
import com.almevel.views.InputDialog;
import com.almevel.views.ListSelectDialog;
import com.almevel.views.ListTextWithCheckBoxDialog;
import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.zhaojin.myviews.Loading;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** More of the resource area's jobs: the library's official, school and region tabs, the downloads screen, favouriting and liking, moving, adding a teaching subject. */
public class ResourceMoreJobsTest extends JobTest {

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
        // the lists' loads are in (the mine tab loads twice: as it shows, and again for the chapter picked)
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof Loading && d.isShowing()));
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
        assertEquals("素材", ((TextView) list.getChildAt(1).findViewById(R.id.res_official_type_name_tv)).getText().toString());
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

    /** 移动 in the menu of list's first row: the move screen, with its chapters loaded. */
    private ResMoveLocationActivity openMove(ListView list) throws Exception {
        list.getChildAt(1).findViewById(R.id.menu_iv).performClick(); // the row's menu
        list.getChildAt(1).findViewById(R.id.move_layout).performClick();
        ResMoveLocationActivity move = Robolectric.buildActivity(ResMoveLocationActivity.class,
                delivered(shadowOf(library).getNextStartedActivity())).setup().get();
        until(() -> find(move.getWindow().getDecorView(), "第三章 一元一次方程") != null);
        return move;
    }

    @Test
    public void movingMyResourceToAnotherCategoryAndSectionStoresItsNewPlace() throws Exception {
        final ListView list = openTab("我的资源", 0, R.id.res_mine_lv);
        until(() -> list.getCount() == 2);
        assertEquals("教案", typeOf(list, "一元一次方程教案"));
        ResMoveLocationActivity recategorize = openMove(list);
        tap(recategorize.getWindow().getDecorView(), "教案"); // the category's drop-down
        ListView categories = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        shadowOf(categories).performItemClick(3);
        recategorize.findViewById(R.id.res_move_submit).performClick();
        until(recategorize::isFinishing);
        until(() -> "课件".equals(typeOf(list, "一元一次方程教案")));
        assertEquals("C003", Backend.text(backend.records("resources").get(0).getAsJsonObject(), "category"));

        ResMoveLocationActivity move = openMove(list);
        ListView sections = (ListView) move.findViewById(R.id.dir_and_point_listview);
        shadowOf(sections).performItemClick(2); // the third chapter opens to its sections
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(sections).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        move.findViewById(R.id.res_move_submit).performClick();
        until(move::isFinishing);
        JsonObject moved = backend.records("resources").get(0).getAsJsonObject();
        assertEquals("d702", Backend.text(moved, "dirId"));
        assertEquals("C003", Backend.text(moved, "category"));
        // the library's tabs still ask for its chapter (the move screen cleared the dirId of its own copy)
        tap(library.getWindow().getDecorView(), "共享资源");
        tap(library.getWindow().getDecorView(), "我的资源");
        tap(library.getWindow().getDecorView(), "共享资源");
        final ListView shared = ((PullToRefreshListView) library.fragments.get(2).getView().findViewById(R.id.res_share_lv)).getRefreshableView();
        until(() -> shared.getCount() == 2);
    }

    /** Taps view and picks the first choice of the list it opens. */
    private void pickFirst(View view) throws Exception {
        shadowOf(openPicker(view, ListSelectDialog.class)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps view and waits for the picker dialog of type it opens; returns the picker's list. */
    private ListView openPicker(View view, Class<?> type) throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        until(() -> ShadowDialog.getLatestDialog() != before && type.isInstance(ShadowDialog.getLatestDialog()));
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
    }

    @Test
    public void addingATeachingSubjectStoresIt() throws Exception {
        signIn("100001");
        TeacherAddSubjectActivity add = Robolectric.buildActivity(TeacherAddSubjectActivity.class).setup().get();
        until(() -> "初中".equals(((TextView) add.findViewById(R.id.add_phase_tv)).getText().toString()));
        tap(add.getWindow().getDecorView(), "确定"); // nothing picked yet: it takes no tap
        assertFalse(add.isFinishing());
        pickFirst(add.findViewById(R.id.add_subject_ll));
        pickFirst(add.findViewById(R.id.add_book_version_ll));
        pickFirst(add.findViewById(R.id.add_book_ll));
        shadowOf(openPicker(add.findViewById(R.id.add_school_year_ll), ListSelectDialog.class)).performItemClick(1); // next year
        shadowOf(Looper.getMainLooper()).idle();
        pickFirst(add.findViewById(R.id.add_semester_ll));
        tap(add.getWindow().getDecorView(), "确定");
        until(add::isFinishing);
        JsonObject stored = backend.records("teachSubjects").get(2).getAsJsonObject();
        assertEquals("t001", Backend.text(stored, "uid"));
        assertEquals("数学", Backend.text(stored, "subjectName"));
        assertEquals("e01", Backend.text(stored, "editionId"));
        assertEquals("b701", Backend.text(stored, "bookId"));
        assertEquals("2027", Backend.text(stored, "studyYear"));
        assertEquals("1", Backend.text(stored, "studyPeriod"));

        // the settings open on the school's current year; next year's subject shows its period, and stays as it is
        TeacherSetSubjectActivity settings = openTeachingSettings();
        settings.findViewById(R.id.semester_select_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the years' grid is laid out as it is drawn
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.semester_grid_view), "2027学年");
        ListView subjects = settings.findViewById(R.id.tea_set_subject_lv);
        until(() -> subjects.getCount() == 1);
        View row = subjects.getAdapter().getView(0, null, subjects);
        assertEquals("2027学年(第一学期)", ((TextView) row.findViewById(R.id.subject_school_year_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.delete_tv).getVisibility());
    }

    /** Opens my resources and taps action (a view id) in the menu of row 1. */
    /** 授课设置, once it shows the teacher's two subjects. */
    private TeacherSetSubjectActivity openTeachingSettings() throws Exception {
        TeacherSetSubjectActivity settings = Robolectric.buildActivity(TeacherSetSubjectActivity.class).setup().get();
        until(() -> settings.findViewById(R.id.tea_set_subject_lv) != null
                && ((ListView) settings.findViewById(R.id.tea_set_subject_lv)).getCount() == 2);
        return settings;
    }

    private ListView myRowAction(int action) throws Exception {
        final ListView list = openTab("我的资源", 0, R.id.res_mine_lv);
        until(() -> list.getCount() == 2);
        list.getChildAt(1).findViewById(R.id.menu_iv).performClick();
        list.getChildAt(1).findViewById(action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void renamingMyResourceStoresTheNewName() throws Exception {
        ListView list = myRowAction(R.id.rename_layout);
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        name.editText.setText("一元一次方程教案（修订）");
        tap(name.getWindow().getDecorView(), "确定");
        until(() -> "一元一次方程教案（修订）".equals(name(list, 1)));
        assertEquals("一元一次方程教案（修订）", Backend.text(find("resources", "uid", "r001"), "name"));
    }

    @Test
    public void pinningMyResourceStoresItAndUnpinningTakesItBack() throws Exception {
        ListView list = myRowAction(R.id.up_layout);
        until(() -> "1".equals(Backend.text(find("resources", "uid", "r001"), "top")));
        until(() -> "取消置顶".equals(((TextView) list.getChildAt(1).findViewById(R.id.up_text)).getText().toString()));
        list.getChildAt(1).findViewById(R.id.menu_iv).performClick();
        list.getChildAt(1).findViewById(R.id.up_layout).performClick();
        until(() -> "0".equals(Backend.text(find("resources", "uid", "r001"), "top")));
    }

    @Test
    public void sharingMyResourceListsItInTheSharedTabAndUnsharingTakesItOut() throws Exception {
        ListView list = myRowAction(R.id.shere_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick(); // all three libraries ticked
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("COMMON,JIAOBEN,QUYU", Backend.text(find("resources", "uid", "r001"), "shareTypes"));
        tap(library.getWindow().getDecorView(), "共享资源");
        final ListView shared = ((PullToRefreshListView) library.fragments.get(2).getView().findViewById(R.id.res_share_lv)).getRefreshableView();
        until(() -> shared.getCount() == 3);

        tap(library.getWindow().getDecorView(), "我的资源");
        until(() -> "取消分享".equals(((TextView) list.getChildAt(1).findViewById(R.id.shere_tv)).getText().toString()));
        list.getChildAt(1).findViewById(R.id.menu_iv).performClick();
        list.getChildAt(1).findViewById(R.id.shere_layout).performClick();
        until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!find("resources", "uid", "r001").has("sharedId"));
    }

    @Test
    public void deletingMyResourceRemovesIt() throws Exception {
        final ListView list = myRowAction(R.id.delete_layout);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> list.getCount() == 1);
        assertTrue(backend.records("resources").toString().indexOf("r001") < 0);
    }

    @Test
    public void theCommentListOfASharedResourceShowsItsComments() throws Exception {
        final ListView list = openTab("共享资源", 2, R.id.res_share_lv);
        until(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(1);
        ResPreviewActivity preview = Robolectric.buildActivity(ResPreviewActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.btn3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin3).performClick();
        ResCommentListActivity comments = Robolectric.buildActivity(ResCommentListActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        until(() -> find(comments.getWindow().getDecorView(), "例题很实用") != null);
        assertTrue(find(comments.getWindow().getDecorView(), "王老师") != null);
    }

    @Test
    public void settingTheMajorSubjectStoresIt() throws Exception {
        signIn("100001");
        TeacherSetSubjectActivity settings = openTeachingSettings();
        final ListView list = (ListView) settings.findViewById(R.id.tea_set_subject_lv);
        list.getChildAt(1).findViewById(R.id.set_subject_tv).performClick();
        until(() -> "设置主授科目成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Backend.text(find("teachSubjects", "teachSubjectId", "ts02"), "isMajor"));
        assertEquals("0", Backend.text(find("teachSubjects", "teachSubjectId", "ts01"), "isMajor"));
    }

    @Test
    public void teachingSubjectsAreListedAndOneDeleted() throws Exception {
        signIn("100001");
        TeacherSetSubjectActivity settings = openTeachingSettings();
        final ListView list = (ListView) settings.findViewById(R.id.tea_set_subject_lv);

        list.getChildAt(1).findViewById(R.id.delete_tv).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "删除授课科目成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.records("teachSubjects").size());
        assertEquals("ts01", Backend.text(backend.records("teachSubjects").get(0).getAsJsonObject(), "teachSubjectId"));
    }

    @Test
    public void aClassAddedThroughItsPickersIsListedAndDeleted() throws Exception {
        signIn("100001");
        TeacherSetSubjectActivity settings = openTeachingSettings();
        settings.findViewById(R.id.tea_set_subject_right).performClick();
        until(() -> settings.findViewById(R.id.add_class_bt) != null);
        final ListView list = (ListView) settings.findViewById(R.id.tea_set_class_lv);
        settings.findViewById(R.id.add_class_bt).performClick();
        ShadowActivity.IntentForResult adding = shadowOf(settings).getNextStartedActivityForResult();
        TeacherAddClassActivity add = Robolectric.buildActivity(TeacherAddClassActivity.class, adding.intent).setup().get();
        tap(add.getWindow().getDecorView(), "确定"); // nothing picked yet: it takes no tap
        assertFalse(add.isFinishing());
        pickFirst(add.findViewById(R.id.add_grade_ll));
        ListView classes = openPicker(add.findViewById(R.id.add_class_ll), ListTextWithCheckBoxDialog.class);
        shadowOf(Looper.getMainLooper()).idle();
        classes.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        pickFirst(add.findViewById(R.id.add_subject_ll));
        pickFirst(add.findViewById(R.id.add_book_ll));
        until(() -> ((TextView) add.findViewById(R.id.add_school_year_tv)).getText().length() > 0);
        tap(add.getWindow().getDecorView(), "确定");
        until(add::isFinishing);
        shadowOf(settings).receiveResult(adding.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        until(() -> list.getCount() == 3); // after the two taught before
        assertEquals("数学(第一学期)", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.subject_name_tv)).getText().toString());

        list.getChildAt(0).findViewById(R.id.delete_tv).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "删除授课班级成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.records("teachClasses").size());
        assertTrue(backend.records("teachClasses").toString().indexOf("tc01") < 0);
    }

    @Test
    public void theClassTabLeftBeforeItsListCameListsTheClassesOnReturn() throws Exception {
        signIn("100001");
        TeacherSetSubjectActivity settings = openTeachingSettings();
        boolean[] came = {false}; // the class list's reply handed to the app
        RequestQueue.RequestFinishedListener<Object> reply = request -> came[0] |= request.getUrl().contains("getTeachClassList");
        RequestQueue requests = android.network.RequestQueues.get(settings);
        requests.addRequestFinishedListener(reply);
        try {
            // the class tab, and back before its list comes: the main looper runs only the tabs' changes
            settings.findViewById(R.id.tea_set_subject_right).performClick();
            settings.getSupportFragmentManager().executePendingTransactions();
            settings.findViewById(R.id.tea_set_subject_left).performClick();
            settings.getSupportFragmentManager().executePendingTransactions();
            until(() -> came[0]);
        } finally {
            requests.removeRequestFinishedListener(reply);
        }
        settings.findViewById(R.id.tea_set_subject_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) settings.findViewById(R.id.tea_set_class_lv);
        until(() -> list.getCount() == 2);
    }

    @Test
    public void uploadingAVideoFromTheLibraryListsItAndTheSharedTabStillLists() throws Exception {
        final ListView mine = openTab("我的资源", 0, R.id.res_mine_lv);
        until(() -> mine.getCount() == 2);
        File video = mediaFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "方程讲解.mp4", "video/mp4", "视频");

        library.fragments.get(0).getView().findViewById(R.id.btn_camare).performClick();
        SelectedResActivity select = Robolectric.buildActivity(SelectedResActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        tap(select.getWindow().getDecorView(), "视频");
        final ListView videos = (ListView) select.findViewById(R.id.select_res_upload_video_list);
        until(() -> videos.getCount() == 1);
        videos.getChildAt(0).findViewById(R.id.upload_res_video_selected_img).performClick();
        select.findViewById(R.id.select_res_video_upload_layout).performClick();
        Robolectric.buildService(UploadResService.class, shadowOf(select).getNextStartedService()).create().startCommand(0, 1);
        until(() -> mine.getCount() == 3);
        JsonObject uploaded = backend.records("resources").get(backend.records("resources").size() - 1).getAsJsonObject();
        assertEquals("素材", typeOf(mine, video.getName()));
        assertEquals(video.getName(), Backend.text(uploaded, "fileName"));
        assertEquals("d701", Backend.text(uploaded, "dirId"));
        // its download is the file sent
        bindDownloadService();
        tapItem(mine, video.getName());
        ResPreviewActivity preview = Robolectric.buildActivity(ResPreviewActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.btn3).performClick();
        assertEquals("视频", download(Backend.text(uploaded, "uid"), video.getName()));

        tap(library.getWindow().getDecorView(), "共享资源");
        final ListView shared = ((PullToRefreshListView) library.fragments.get(2).getView().findViewById(R.id.res_share_lv)).getRefreshableView();
        until(() -> shared.getCount() == 2);
    }

    /** A file of the device's media library (table), named name, holding text. */
    private static File mediaFile(Uri table, String name, String mime, String text) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        Cursor cursor = resolver.query(resolver.insert(table, values), new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void theAudioTabShownAgainDuringItsScanListsEachRecordingOnce() throws Exception {
        openTab("我的资源", 0, R.id.res_mine_lv);
        mediaFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "课文朗读.mp3", "audio/mpeg", "朗读");
        library.fragments.get(0).getView().findViewById(R.id.btn_camare).performClick();
        SelectedResActivity select = Robolectric.buildActivity(SelectedResActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        tap(select.getWindow().getDecorView(), "音频");
        tap(select.getWindow().getDecorView(), "图片"); // away and back while the tab scans
        tap(select.getWindow().getDecorView(), "音频");
        final ListView audios = (ListView) select.findViewById(R.id.select_res_upload_audio_list);
        until(() -> audios.getCount() == 1);
        Thread.sleep(1000); // both scans done
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, audios.getCount());
    }

    /** 备课: the period list's first period opened; its details screen once its resources have come. */
    private PrepareLessonsDetailsActivity openLessonPlan() throws Exception {
        PrepareLessonsActivity lessons = openWithChapter(PrepareLessonsActivity.class);
        final ListView periods = (ListView) lessons.findViewById(R.id.lv_lessons);
        until(() -> periods.getCount() == 1);
        shadowOf(periods).performItemClick(0);
        PrepareLessonsDetailsActivity details = Robolectric.buildActivity(PrepareLessonsDetailsActivity.class,
                delivered(shadowOf(lessons).getNextStartedActivity())).setup().get();
        final GridView grid = (GridView) details.findViewById(R.id.userGridView);
        until(() -> grid.getAdapter() != null);
        return details;
    }

    @Test
    public void aLessonPlanGetsAPictureAndAChosenResourceReorderedAndIsSaved() throws Exception {
        JsonObject mine = find("resources", "uid", "r001").deepCopy(); // one of my resources that is no lesson plan
        mine.addProperty("uid", "r008");
        mine.addProperty("name", "方程导学单");
        mine.addProperty("category", "C004");
        backend.records("resources").add(mine);
        galleryPicture("板书.png");
        PrepareLessonsDetailsActivity details = openLessonPlan();
        final GridView grid = (GridView) details.findViewById(R.id.userGridView);
        assertEquals(View.VISIBLE, details.findViewById(R.id.textbtn).getVisibility());
        details.findViewById(R.id.textbtn).performClick(); // 编辑
        grid.performItemClick(null, 1, 0); // the camera tile
        ShadowDialog.getLatestDialog().findViewById(R.id.select).performClick(); // from the album
        ShadowActivity.IntentForResult album = shadowOf(details).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, delivered(album.intent)).setup().get();
        GridView pictures = (GridView) picker.findViewById(R.id.gridview);
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.isselected).performClick();
        picker.findViewById(R.id.textbtn).performClick();
        shadowOf(details).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        until(() -> grid.getAdapter().getCount() == 3);

        grid.performItemClick(null, 1, 0); // the add tile
        ShadowActivity.IntentForResult choose = shadowOf(details).getNextStartedActivityForResult();
        PrepareLessonsResActivity resources = Robolectric.buildActivity(PrepareLessonsResActivity.class, delivered(choose.intent)).setup().get();
        final ListView rows = ((PullToRefreshListView) resources.fragments.get(0).getView().findViewById(R.id.res_choose_listView)).getRefreshableView();
        until(() -> rows.getCount() == 3); // the resource and the picture just uploaded
        View tick = rows.getChildAt(1).findViewById(R.id.checkbox);
        tick.setPressed(true);
        tick.performClick();
        resources.findViewById(R.id.mSure).performClick();
        shadowOf(details).receiveResult(choose.intent, shadowOf(resources).getResultCode(), shadowOf(resources).getResultIntent());
        assertEquals(4, grid.getAdapter().getCount());

        // a long press on the picture, dragged onto the resource's place
        shadowOf(Looper.getMainLooper()).idle();
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(1);
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from.getLeft() + from.getWidth() / 2f, from.getTop() + from.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 2 * ViewConfiguration.getLongPressTimeout()));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, to.getLeft() + to.getWidth() / 2f, to.getTop() + to.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the items slide over
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to.getLeft() + to.getWidth() / 2f, to.getTop() + to.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        details.findViewById(R.id.textbtn).performClick(); // 完成
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray saved = find("periods", "PID", "p01").getAsJsonArray("resources");
        assertEquals("r008", Backend.text(saved.get(0).getAsJsonObject(), "resInternalFileId")); // in the order dragged
        assertTrue(Backend.text(saved.get(1).getAsJsonObject(), "name").startsWith("板书"));
        while (shadowOf(details).getNextStartedActivity() != null) {
            // the pickers' starts, taken off the list of all starts
        }
        grid.performItemClick(null, 0, 0); // out of editing a tap previews the resource
        until(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(ResPreviewActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQuickDoubleTapOnAResourcesDeleteMarkRemovesOnlyIt() throws Exception {
        JsonArray plan = new JsonArray(); // the plan as 完成 saved it: three of the chapter's resources
        for (String uid : new String[]{"r001", "r003", "r004"}) {
            JsonObject resource = find("resources", "uid", uid);
            JsonObject saved = new JsonObject();
            saved.addProperty("uid", uid);
            saved.addProperty("resInternalFileId", uid);
            saved.addProperty("category", Backend.text(resource, "category"));
            saved.addProperty("sort", plan.size() + 1);
            saved.addProperty("name", Backend.text(resource, "name"));
            saved.addProperty("fileType", Backend.text(resource, "fileType"));
            plan.add(saved);
        }
        find("periods", "PID", "p01").add("resources", plan);
        PrepareLessonsDetailsActivity details = openLessonPlan();
        final GridView grid = (GridView) details.findViewById(R.id.userGridView);
        details.findViewById(R.id.textbtn).performClick(); // 编辑
        shadowOf(Looper.getMainLooper()).idle();
        View delete = grid.getChildAt(0).findViewById(R.id.ivCancel);
        delete.performClick();
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("课件内容    2", ((TextView) details.findViewById(R.id.courseware_num)).getText().toString());

        details.findViewById(R.id.textbtn).performClick(); // 完成
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray saved = find("periods", "PID", "p01").getAsJsonArray("resources");
        assertEquals(2, saved.size());
        assertEquals("r003", Backend.text(saved.get(0).getAsJsonObject(), "resInternalFileId"));
        assertEquals("r004", Backend.text(saved.get(1).getAsJsonObject(), "resInternalFileId"));
    }

    @Test
    public void aPackBuiltFromTheLessonPlanIsAddedToIt() throws Exception {
        JsonObject question = find("bankQuestions", "id", "tq01").deepCopy(); // a question of the lesson's chapter
        question.addProperty("chapterId", "d701");
        backend.records("bankQuestions").add(question);
        PrepareLessonsDetailsActivity details = openLessonPlan();
        final GridView grid = (GridView) details.findViewById(R.id.userGridView);
        details.findViewById(R.id.textbtn).performClick(); // 编辑
        grid.performItemClick(null, 0, 0); // the add tile
        ShadowActivity.IntentForResult choose = shadowOf(details).getNextStartedActivityForResult();
        PrepareLessonsResActivity resources = Robolectric.buildActivity(PrepareLessonsResActivity.class, delivered(choose.intent)).setup().get();
        tap(resources.getWindow().getDecorView(), "习题");
        shadowOf(Looper.getMainLooper()).idle();
        resources.findViewById(R.id.choose_topic).performClick();
        ShadowActivity.IntentForResult build = shadowOf(resources).getNextStartedActivityForResult();
        PreResCreatePackageActivity pack = Robolectric.buildActivity(PreResCreatePackageActivity.class, delivered(build.intent)).setup().get();
        final ListView questions = ((PullToRefreshListView) pack.findViewById(R.id.rv_choosing_exercise)).getRefreshableView();
        until(() -> questions.getCount() == 2);
        questions.getChildAt(1).findViewById(R.id.consolidate_checkbox).performClick();
        pack.findViewById(R.id.btn_submit).performClick();
        until(pack::isFinishing);
        shadowOf(resources).receiveResult(build.intent, shadowOf(pack).getResultCode(), shadowOf(pack).getResultIntent());
        until(() -> PrepareLessonsDetailsActivity.addedResources.size() == 1); // the pack list shows the new pack ticked
        resources.findViewById(R.id.mSure).performClick();
        shadowOf(details).receiveResult(choose.intent, shadowOf(resources).getResultCode(), shadowOf(resources).getResultIntent());

        shadowOf(Looper.getMainLooper()).idle(); // the confirm tap's debounce ends
        details.findViewById(R.id.textbtn).performClick(); // 完成
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = find("periods", "PID", "p01").getAsJsonArray("resources").get(0).getAsJsonObject();
        assertEquals(Backend.text(backend.records("questionPacks").get(backend.records("questionPacks").size() - 1).getAsJsonObject(), "packId"),
                Backend.text(saved, "resInternalFileId"));
        assertEquals("C007", Backend.text(saved, "category"));

        while (shadowOf(details).getNextStartedActivity() != null) {
            // the pickers' starts, taken off the list of all starts
        }
        grid.performItemClick(null, 0, 0); // out of editing a tap previews the pack
        assertEquals(ResPreviewActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the teacher looks at it and comes back
        grid.performItemClick(null, 0, 0); // and it opens again
        Intent again = shadowOf(details).getNextStartedActivity();
        assertTrue("no preview opened", again != null && ResPreviewActivity.class.getName().equals(again.getComponent().getClassName()));
    }

    @Test
    public void theSharedTabSortsByTheOrderChosen() throws Exception {
        JsonObject newer = find("resources", "uid", "r002").deepCopy();
        newer.addProperty("uid", "r009");
        newer.addProperty("name", "方程应用题课件");
        newer.addProperty("sharedId", "sh09");
        newer.addProperty("uploadTime", "2026-12-09");
        backend.records("resources").add(newer);
        JsonObject like = new JsonObject();
        like.addProperty("userId", "t001");
        like.addProperty("sharedId", "sh02");
        like.addProperty("resId", "r002");
        backend.records("likes").add(like);
        final ListView list = openTab("共享资源", 2, R.id.res_share_lv);
        until(() -> list.getCount() == 3);
        assertEquals("一元一次方程课件", name(list, 1)); // most liked first

        tap(library.fragments.get(2).getView().findViewById(R.id.res_share_select_tv), "点赞最多");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_res_new_tv).performClick();
        until(() -> "方程应用题课件".equals(name(list, 1))); // newest first
    }
}
