/*
 * Base for the game tests. Each test installs an exit trap, writes the "mergenumber" preferences
 * to choose tutorial, game-over state and saved board, then launches a Device. Helpers find actors
 * on the play screen by private field name, by skin region or by label text, and read logs by tag.
 */
package landarex.puzzle.colorrings;

import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import landarex.puzzle.colorrings.color.objects.GameData;
import landarex.puzzle.colorrings.color.objects.GroupCell;
import landarex.puzzle.colorrings.color.objects.GroupMerge;

/**
 * Runs the game from AndroidLauncher under Robolectric with the device stand-ins. Boards are
 * written as the game saves them, one string per row from the top row (5) down to row 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public abstract class GameTest {
    /**
     * Set by the launch helpers; tests use it afterwards.
     */
    Device device;

    /** Stops System.exit inside a test and keeps the status it was asked for. */
    static class ExitTrap extends SecurityManager {
        volatile Integer status;

        /**
         * Both permission checks are empty, so the manager refuses nothing except exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // The exception stops the exit and hands control back to the test, with the status
            // kept for asserts.
            throw new SecurityException("exit " + status);
        }
    }

    final ExitTrap exit = new ExitTrap();

    @Before
    public void trapExit() {
        System.setSecurityManager(exit);
    }

    @After
    public void releaseExit() {
        // Removed after every test so the trap does not outlive it.
        System.setSecurityManager(null);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mergenumber", Context.MODE_PRIVATE);
    }

    /** Launches past the tutorial with a fresh random board. */
    Device launchPlaying() throws InterruptedException {
        // Setting isGameOver makes the launch start a new random game rather than resume one.
        prefs().edit().putBoolean("showTutorial", false).putBoolean("isGameOver", true).commit();
        return device = Device.launch();
    }

    /** Launches past the tutorial, resuming the given saved board and score. */
    Device launchBoard(String score, String... rows) throws InterruptedException {
        GameData data = new GameData();
        for (int i = 0; i < rows.length; i++) {
            String[] values = rows[i].trim().split("\\s+");
            for (int col = 0; col < values.length; col++) {
                // Keys are column then row as digits: with six rows, string 4 column 1 becomes key
                // "11".
                data.listCells.put("" + col + (rows.length - 1 - i), Integer.parseInt(values[col]));
            }
        }
        data.score = score;
        prefs().edit().putBoolean("showTutorial", false).putBoolean("isGameOver", false)
                .putString("save", new Json().toJson(data)).commit();
        device = Device.launch();
        // Two seconds after launch let the resumed board settle.
        device.seconds(2);
        return device;
    }

    @SuppressWarnings("unchecked")
    static Map<String, GroupCell> cells() {
        return (Map<String, GroupCell>) Device.getStatic(GroupMerge.class, "matrixCell");
    }

    static GroupCell cell(int col, int row) {
        return cells().get("" + col + row);
    }

    static float[] at(int col, int row) {
        return Device.centre(cell(col, row));
    }

    /** Drags through the given cells, as "col,row" pairs, and releases on the last. */
    void chain(int... colRows) {
        // Column and row pairs become points; an odd last number is dropped by the integer
        // division.
        float[][] points = new float[colRows.length / 2][];
        for (int i = 0; i < points.length; i++) {
            points[i] = at(colRows[2 * i], colRows[2 * i + 1]);
        }
        device.drag(points);
    }

    <T> T board(String name) {
        return Device.field(device.playScreen(), name);
    }

    /** Taps the image, inside the group, that shows the given skin region. */
    void tapRegion(Group group, String region) {
        Actor actor = find(group, region);
        if (actor == null) {
            fail("no " + region + " in " + group);
        }
        device.tap(Device.centre(actor)[0], Device.centre(actor)[1]);
    }

    static Actor find(Group group, String region) {
        for (Actor actor : group.getChildren()) {
            // Matches when the drawable's string form equals the region name.
            if (actor instanceof Image && ((Image) actor).getDrawable() != null
                    && region.equals(((Image) actor).getDrawable().toString())) {
                return actor;
            }
            // Depth-first in child order; the first match wins.
            if (actor instanceof Group && find((Group) actor, region) != null) {
                return find((Group) actor, region);
            }
        }
        return null;
    }

    /**
     * Label texts, depth-first in child order.
     */
    static List<String> texts(Group group) {
        List<String> texts = new ArrayList<String>();
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label) {
                texts.add(((Label) actor).getText().toString());
            } else if (actor instanceof Group) {
                texts.addAll(texts((Group) actor));
            }
        }
        return texts;
    }

    /**
     * Messages logged under the tag, oldest first.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
