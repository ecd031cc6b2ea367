/*
 * Tests of GroupTop's score display: the glow and the rain when the best is beaten, the stepwise
 * count-up of gains, and the first-game exception. The tests read GroupTop's private actors by
 * reflection through Device.field. BOARD has its only merge in the bottom-left 8, 8 pair, worth
 * 16, and LauncherTest uses it too.
 */
package landarex.puzzle.colorrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

import landarex.puzzle.colorrings.color.objects.GroupTop;

public class ScoreTest extends GameTest {
    static final String[] BOARD = {MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD, "8 8 4 16 4"};

    @Test
    public void beatingTheBestGlowsAndRains() throws Exception {
        // first_time set to false marks this as a later game, which the glow needs; the stored
        // best is 10.
        prefs().edit().putLong("highscorenew", 10).putBoolean("first_time", false).commit();
        launchBoard("0", MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD, "32 32 4 16 4");
        GroupTop top = board("gTop");
        Actor glow = Device.field(top, "lightImageHightScore");
        Group rain = Device.field(top, "pRainGroup");
        Label best = Device.field(top, "highScoreLabel");
        assertNull(glow.getStage());
        assertTrue("the cup and the best show", Device.onStage(Device.field(top, "item1")) && Device.onStage(best));
        assertEquals("10", best.getText().toString());

        chain(0, 0, 1, 0);
        // 32 + 32 gives 64, beating 10; waiting for all three conditions covers the count-up of
        // the best label.
        device.until(() -> top.getScore().equals("64") && rain.hasChildren() && best.textEquals("64"));
        assertNotNull(glow.getStage());
        assertTrue(rain.hasChildren());
        assertEquals("the best counts up to the score", "64", best.getText().toString());
    }

    /**
     * 2 + 2 gains 4, and 0.6 s later 8 + 8 at (3, 0) and (4, 0) gains 16, so the total must settle
     * at 20.
     */
    @Test
    public void aSecondGainDuringACountEndsOnTheTotal() throws Exception {
        launchBoard("0", MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD, "2 2 4 8 8");
        GroupTop top = board("gTop");
        // A gain of 4 counts in four 300 ms steps; the 16 arrives while it runs.
        chain(0, 0, 1, 0);
        device.seconds(0.6f);
        chain(3, 0, 4, 0);
        device.until(() -> top.getScore().equals("20"));
        // 1300 ms of wall time outlasts the first count's 4 × 300 = 1200 ms, so a leftover step
        // would already have overwritten the total.
        Thread.sleep(1300);
        device.frames(2);
        assertEquals("20", top.getScore());
    }

    /**
     * Unlike the glow test, first_time is left unset; beating the best of 10 with 16 then shows
     * neither glow nor rain.
     */
    @Test
    public void noGlowInTheFirstGame() throws Exception {
        prefs().edit().putLong("highscorenew", 10).commit();
        launchBoard("0", BOARD);
        GroupTop top = board("gTop");
        chain(0, 0, 1, 0);
        device.until(() -> top.getScore().equals("16"));
        device.seconds(1);
        assertNull(((Actor) Device.field(top, "lightImageHightScore")).getStage());
        assertFalse(((Group) Device.field(top, "pRainGroup")).hasChildren());
    }
}
