package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ExpandableListView;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.almevel.acfragment.ResPreviewHtmlFragment;
import com.almevel.activity.NewResActivity;
import com.almevel.activity.PrepareLessonsActivity;
import com.almevel.activity.ResCommentActivity;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.activity.uploadres.SelectedResActivity;
import com.almevel.activity.uploadres.UploadRecordActivity;
import com.almevel.activity.uploadres.UploadResService;
import com.almevel.download.DownloadHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.almevel.entity.DataBean;
import com.almevel.utils.JsonUtils;
import com.almevel.views.InputDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The resource area's jobs: library, preview, comment, download, upload, lesson periods, teaching settings. */
public class ResourceJobsTest extends JobTest {

    /** Opens the library's shared tab and previews its first resource: the preview screen, with its menu loaded. */
    private ResPreviewActivity previewShared() throws Exception {
        NewResActivity library = openWithChapter(NewResActivity.class);
        until(() -> library.findViewById(R.id.res_share_lv) != null);
        tap(library.getWindow().getDecorView(), "共享资源");
        final ListView list = ((PullToRefreshListView) library.findViewById(R.id.res_share_lv)).getRefreshableView();
        until(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(1);
        ResPreviewActivity preview = Robolectric.buildActivity(ResPreviewActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.btn3).performClick();
        return preview;
    }

    @Test
    public void browsingListsMyResourcesAndPreviewsOne() throws Exception {
        NewResActivity library = openWithChapter(NewResActivity.class);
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

    @Test
    public void commentingOnASharedResourceStoresTheComment() throws Exception {
        ResPreviewActivity preview = previewShared();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin4).performClick();
        Intent next = shadowOf(preview).getNextStartedActivityForResult().intent;
        ResCommentActivity comment = Robolectric.buildActivity(ResCommentActivity.class, next).setup().get();
        ((EditText) comment.findViewById(R.id.res_comment_content)).setText("步骤清楚，例题合适");
        comment.findViewById(R.id.res_comment_submit).performClick();
        until(comment::isFinishing);
        JsonObject stored = backend.records("comments").get(backend.records("comments").size() - 1).getAsJsonObject();
        assertEquals("sh02", Backend.text(stored, "shareId"));
        assertEquals("t001", Backend.text(stored, "creator"));
        assertEquals("步骤清楚，例题合适", Backend.text(stored, "content"));
    }

    @Test
    public void downloadingASharedResourceSavesTheFile() throws Exception {
        bindDownloadService();
        previewShared();
        assertEquals("一元一次方程课件：移项、合并同类项、系数化为1。", download("r002", "r002.txt"));
        final JsonArray points = backend.records("points");
        until(() -> "r002".equals(Backend.text(points.get(points.size() - 1).getAsJsonObject(), "resId")));
    }

    /** The device's media library: the files under the app's files folder whose names end as asked. */
    public static class MediaLibrary extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : getContext().getFilesDir().listFiles()) {
                for (String like : args) {
                    if (file.getName().endsWith(like.substring(1))) {
                        cursor.addRow(new Object[]{file.getAbsolutePath()});
                    }
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void uploadingADocumentAddsItToMyResources() throws Exception {
        signIn("100001");
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "方程讲义.docx").toPath(), "讲义".getBytes(StandardCharsets.UTF_8));
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        Intent start = new Intent(app, SelectedResActivity.class).putExtra("loc", "C002").putExtra("dirId", "d701");
        SelectedResActivity select = Robolectric.buildActivity(SelectedResActivity.class, start).setup().get();
        final ExpandableListView documents = (ExpandableListView) select.findViewById(R.id.select_res_upload_doc_list);
        until(() -> documents.getExpandableListAdapter().getGroupCount() == 1);
        documents.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        documents.findViewById(R.id.upload_res_doc_child_selected_image).performClick();
        select.findViewById(R.id.select_res_doc_upload_layout).performClick();
        Intent service = shadowOf(select).getNextStartedService();

        select.findViewById(R.id.textbtn).performClick();
        UploadRecordActivity records = Robolectric.buildActivity(UploadRecordActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        assertEquals(1, records.upload_record_list.getCount());
        Robolectric.buildService(UploadResService.class, service).create().startCommand(0, 1);
        until(records::isFinishing);
        JsonObject uploaded = backend.records("resources").get(backend.records("resources").size() - 1).getAsJsonObject();
        assertEquals("方程讲义.docx", Backend.text(uploaded, "fileName"));
        assertEquals("t001", Backend.text(uploaded, "creator"));
        assertEquals("d701", Backend.text(uploaded, "dirId"));
        assertEquals("C002", Backend.text(uploaded, "category"));

        // in my resources it previews at its address, and its download is the file sent
        bindDownloadService();
        NewResActivity library = openWithChapter(NewResActivity.class);
        until(() -> library.findViewById(R.id.res_mine_lv) != null);
        ListView mine = ((PullToRefreshListView) library.findViewById(R.id.res_mine_lv)).getRefreshableView();
        until(() -> mine.getCount() == 3);
        assertEquals("教案", typeOf(mine, "方程讲义.docx"));
        tapItem(mine, "方程讲义.docx");
        ResPreviewActivity preview = Robolectric.buildActivity(ResPreviewActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        assertEquals(backend.url() + Backend.text(uploaded, "fileLocation"), shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl());
        preview.findViewById(R.id.btn3).performClick();
        assertEquals("讲义", download(Backend.text(uploaded, "uid"), "方程讲义.docx"));
    }

    @Test
    public void lessonPeriodsAreCreatedListedAndDeleted() throws Exception {
        PrepareLessonsActivity lessons = openWithChapter(PrepareLessonsActivity.class);
        final ListView list = (ListView) lessons.findViewById(R.id.lv_lessons);
        until(() -> list.getCount() == 1);

        lessons.findViewById(R.id.add).performClick();
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        name.editText.setText("第2课时");
        tap(name.getWindow().getDecorView(), "确定");
        until(() -> list.getCount() == 2);
        assertEquals("第2课时", Backend.text(backend.records("periods").get(1).getAsJsonObject(), "PNAME"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle(); // the menu shows before it is tapped
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        until(() -> list.getCount() == 1);
        assertEquals(1, backend.records("periods").size());
        assertEquals("第2课时", Backend.text(backend.records("periods").get(0).getAsJsonObject(), "PNAME"));
    }

    @Test
    public void aPeriodHoldingLessonPlansIsDeletedOnlyAfterConfirming() throws Exception {
        JsonObject plan = new JsonObject();
        plan.addProperty("LID", "l01");
        backend.records("lessonPlans").add(plan);
        PrepareLessonsActivity lessons = openWithChapter(PrepareLessonsActivity.class);
        final ListView list = (ListView) lessons.findViewById(R.id.lv_lessons);
        until(() -> list.getCount() == 1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.text1).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog() != menu);
        assertEquals(1, backend.records("periods").size());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> list.getCount() == 0);
        assertEquals(0, backend.records("periods").size());
    }

    @Test
    public void aDownloadNamedOutsideTheDownloadFolderIsRefused() {
        signIn("100001");
        Application app = RuntimeEnvironment.getApplication();
        DataBean bean = JsonUtils.fromJson("{\"uid\": \"r009\", \"name\": \"讲义\", \"fileName\": \"../../讲义.txt\", \"fileLocation\": \""
                + backend.url() + "files/r001.txt\"}", DataBean.class);
        assertNull(DownloadHelper.startDownload(app, DownloadHelper.createFileInfo(app, bean, "数学", "第三章")));
        assertNull(DownloadHelper.findFileInfo("r009"));
    }

    @Test
    public void theChapterLineTappedBeforeAChapterIsChosenOpensTheBookPicker() throws Exception {
        signIn("100001");
        NewResActivity library = Robolectric.buildActivity(NewResActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent asked = shadowOf(library).getNextStartedActivityForResult().intent; // the screen asks for a book first
        shadowOf(library).getNextStartedActivity();
        shadowOf(library).receiveResult(asked, Activity.RESULT_CANCELED, null); // the user goes back without one
        ((ViewGroup) library.findViewById(R.id.new_res_dir_view)).getChildAt(0).performClick(); // the chapter line
        pick(library, "七年级数学上册  2026学年", "第三章 一元一次方程", "3.1 从算式到方程");
        assertTrue(find(library.getWindow().getDecorView(), "3.1 从算式到方程") != null);
        final ListView list = ((PullToRefreshListView) library.findViewById(R.id.res_mine_lv)).getRefreshableView();
        until(() -> list.getCount() == 2);
    }
}
