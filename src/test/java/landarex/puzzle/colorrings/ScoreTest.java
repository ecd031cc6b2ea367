package landarex.puzzle.colorrings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

import landarex.puzzle.colorrings.color.objects.GroupTop;

public class ScoreTest extends GameTest {
    static final String[] BOARD = {MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD, "8 8 4 16 4"};

    @Test
    public void beatingTheBestGlowsAndRains() throws Exception {
        prefs().edit().putLong("highscorenew", 10).putBoolean("first_time", false).commit();
        launchBoard("0", BOARD);
        GroupTop top = board("gTop");
        Actor glow = Device.field(top, "lightImageHightScore");
        Group rain = Device.field(top, "pRainGroup");
        assertNull(glow.getStage());

        chain(0, 0, 1, 0);
        device.until(() -> top.getScore().equals("16") && rain.hasChildren());
        assertNotNull(glow.getStage());
        assertTrue(rain.hasChildren());
    }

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
