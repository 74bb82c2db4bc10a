package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almevel.activity.TeaCreateExercisesActivity;
import com.almevel.activity.TeaCreateExercisesListActivity;
import com.almevel.utils.PreferenceStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.su.zhaorui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The teacher's homework jobs: question packs, assigning, the homework list and progress, marking. */
public class TaskTeacherJobsTest extends JobTest {

    /** Signs the teacher in with chapter ch01 of book bk01 chosen, as the book and chapter pickers leave it. */
    private void signInWithBook() {
        signIn("100001");
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setResourceId("{\"subjectName\":\"数学\","
                + "\"subjectId\":\"math\",\"bookId\":\"bk01\",\"bookName\":\"七年级上册\",\"studyYear\":\"2026\","
                + "\"studyPeriod\":\"1\",\"studyPhase\":\"03\",\"dirId\":\"ch01\",\"content\":\"第一章 有理数\"}");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void teacherBuildsQuestionPack() throws Exception {
        signInWithBook();
        TeaCreateExercisesActivity activity = Robolectric.buildActivity(TeaCreateExercisesActivity.class).setup().get();
        RecyclerView questions = activity.findViewById(R.id.swipe_target);
        until(() -> questions.getAdapter().getItemCount() == 2);

        row(questions, 0).findViewById(R.id.btn_consolidate_joined).performClick();
        row(questions, 1).findViewById(R.id.btn_consolidate_joined).performClick();
        idle();
        activity.findViewById(R.id.btn_submit).performClick();

        JsonArray packs = backend.records("questionPacks");
        until(() -> packs.size() == 3);
        JsonObject pack = packs.get(2).getAsJsonObject();
        assertEquals("t001", Backend.text(pack, "userId"));
        assertEquals("bk01", Backend.text(pack, "bookId"));
        assertEquals(2, pack.get("questionCount").getAsInt());
        assertEquals(7f, pack.get("totalScore").getAsFloat(), 0);
        assertEquals(TeaCreateExercisesListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
