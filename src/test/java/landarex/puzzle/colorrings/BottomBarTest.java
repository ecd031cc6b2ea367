/*
 * Tests the bottom bar on a fixed board. The change-rings button marks an equal pair on its first
 * press and shows a rewarded video on the next. With no video the button dims, and 30 s of
 * idleness makes it grow. The themes button steps through twelve overlays, showing an interstitial
 * on every second press.
 */
package landarex.puzzle.colorrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import java.util.Collections;

import landarex.puzzle.colorrings.color.objects.GroupBot;
import landarex.puzzle.colorrings.color.objects.GroupCell;

public class BottomBarTest extends GameTest {
    /**
     * Rows run from top to bottom, so the fifth string is row 1.
     */
    static final String[] BOARD = {MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD, MergeTest.EVEN, "8 32 8 16 8", MergeTest.EVEN};

    /**
     * A cell counts as marked while it carries any RepeatAction.
     */
    static boolean pulsing(GroupCell cell) {
        for (Action action : cell.getActions()) {
            if (action instanceof RepeatAction) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void changeRingsMarksTheFirstEqualPairThenAsksForAVideo() throws Exception {
        launchBoard("0", BOARD);
        GroupBot bot = board("bBot");
        tapRegion(bot, "del");
        // The marked pair is column 3 of rows 1 and 0.
        assertTrue(pulsing(cell(3, 1)));
        assertTrue(pulsing(cell(3, 0)));
        // After the first press the use count on the bar reads 0.
        assertEquals(1, Collections.frequency(texts(bot), "0"));

        tapRegion(bot, "del");
        device.frames(3);
        // With no uses left the second press shows the video, and completing it puts the count
        // back to 1.
        assertTrue(logs("Ads").contains("RewardedVideoAd shown"));
        assertEquals("the video gives the use back", Collections.singletonList("1"), texts(bot));
    }

    @Test
    public void withNoVideoReadyTheButtonDims() throws Exception {
        GameOverTest.networkDown();
        launchBoard("0", BOARD);
        GroupBot bot = board("bBot");
        tapRegion(bot, "del");
        tapRegion(bot, "del");
        // With no network no video loads, and the button is left at half alpha.
        assertEquals(0.5f, ((Group) Device.field(bot, "gButton")).getColor().a, 0);
    }

    @Test
    public void thirtySecondsIdleHighlightsTheButton() throws Exception {
        launchBoard("0", BOARD);
        Group button = Device.field(board("bBot"), "gButton");
        // After 20 s of the board timer the button is still at normal scale; 10 more make 30 s,
        // and the frames let the growing action run.
        device.passTimer(Device.field(board("gBoard"), "timer"), 20);
        assertEquals(1f, button.getScaleX(), 0);
        device.passTimer(Device.field(board("gBoard"), "timer"), 10);
        device.frames(20);
        assertTrue(button.getScaleX() > 1);
    }

    @Test
    public void themesStepThroughTwelveOverlaysAndBackWithAnAdEverySecondPress() throws Exception {
        launchBoard("0", BOARD);
        Image[] overlays = board("backGroundOverlay");
        GroupBot bot = board("bBot");
        tapRegion(bot, "changethemes");
        // Each press adds the next overlay: one press gives overlays[1] and no ad yet.
        assertTrue(Device.onStage(overlays[1]));
        assertFalse(logs("Ads").contains("InterstitialAd shown"));
        tapRegion(bot, "changethemes");
        assertTrue(Device.onStage(overlays[2]));
        assertEquals(1, Collections.frequency(logs("Ads"), "InterstitialAd shown"));
        // Presses 3 to 13: the thirteenth takes the overlays away, and after the 1.5 s wait none
        // is on the stage.
        for (int i = 3; i <= 13; i++) {
            tapRegion(bot, "changethemes");
        }
        device.seconds(1.5f);
        for (Image overlay : overlays) {
            assertFalse(overlay != null && Device.onStage(overlay));
        }
        // Thirteen presses include six even ones, hence six interstitials.
        assertEquals(6, Collections.frequency(logs("Ads"), "InterstitialAd shown"));
    }
}
