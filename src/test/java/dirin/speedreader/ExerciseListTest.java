/*
 * Checks the exercise list screen: its adapter's twenty rows, their texts, and the needle angle
 * that each row animates to from the progress stored for its exercise. It also checks that every
 * row opens its exercise fragment and that back returns to the list. Progress is written to the
 * "progress" preferences before the list opens, so the rows read it when they are built.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ExerciseListTest extends AppTest {
    private ListView openList() {
        startApp();
        click(R.id.btnExercises);
        return (ListView) find(R.id.listViewExercises);
    }

    /** The angle the row's needle animation comes to rest at, once the row's thread has started it. */
    private static int needleDegrees(View row) throws InterruptedException {
        View needle = row.findViewById(R.id.imageViewNeedle);
        // The row starts its needle animation from another thread, so each round both sleeps in
        // real time and idles the looper. The loop runs for up to 500 rounds and stops as soon as
        // an animation is attached.
        for (int i = 0; i < 500 && needle.getAnimation() == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        Animation anim = needle.getAnimation();
        assertNotNull("needle animation not started", anim);
        // The animation must be initialized with sizes before getTransformation can compute its
        // matrix.
        anim.initialize(100, 100, 100, 100);
        Transformation t = new Transformation();
        // Sampling well past the end time gives the rotation's final angle rather than one partway
        // through.
        anim.getTransformation(anim.getStartTime() + anim.getDuration() * 2, t);
        float[] v = new float[9];
        t.getMatrix().getValues(v);
        // A rotation by an angle puts its cosine in scaleX and its sine in skewY, so atan2
        // recovers the angle; for 135 degrees, sin ≈ 0.707 and cos ≈ -0.707 give 135.
        long degrees = Math.round(Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])));
        // atan2 yields -180..180, so adding 360 and taking the result mod 360 maps -90 to 270 and
        // leaves 135 as 135.
        return (int) ((degrees + 360) % 360);
    }

    @Test
    public void listShowsTwentyExercisesWithNeedleByProgress() throws Exception {
        startApp();
        // Values are stored as strings under exProgress_<exercise number>. commit writes them
        // before the list reads them.
        prefs("progress").edit().putString("exProgress_2", "50").putString("exProgress_20", "100").commit();
        click(R.id.btnExercises);
        ListView list = (ListView) find(R.id.listViewExercises);
        ListAdapter adapter = list.getAdapter();
        assertEquals(20, adapter.getCount());
        String[] definitions = context().getResources().getStringArray(R.array.exercise_definitions);
        for (int i = 0; i < 20; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals("Exercise ", ((TextView) row.findViewById(R.id.txtExerciseName)).getText().toString());
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.txtExerciseNumber)).getText().toString());
            assertEquals(definitions[i], ((TextView) row.findViewById(R.id.txtExerciseDefinition)).getText().toString());
            // Index 1 is exercise 2 (level 50, 135 degrees) and index 19 is exercise 20 (level
            // 100, 270 degrees); the two pairs fit 2.7 degrees per level. Exercises with no stored
            // value point at 0.
            int expected = i == 1 ? 135 : i == 19 ? 270 : 0;
            assertEquals("needle of exercise " + (i + 1), expected, needleDegrees(row));
        }
    }

    @Test
    public void eachRowOpensItsExercise() {
        ListView list = openList();
        for (int i = 0; i < 20; i++) {
            // Goes through the list's item-click listener with position i, which is exercise i +
            // 1.
            shadowOf(list).performItemClick(i);
            idle(100);
            String tag = "Exercise_" + (i + 1) + "_Fragment";
            Fragment shown = visible();
            assertEquals(tag, shown.getClass().getSimpleName());
            assertEquals(tag, shown.getTag());
            assertEquals(tag, MainActivity.currentFragment);
            back();
            assertEquals("ExercisesFragment", MainActivity.currentFragment);
            // The list is looked up again after back, because the view now shown may be a new one.
            list = (ListView) find(R.id.listViewExercises);
        }
    }
}
