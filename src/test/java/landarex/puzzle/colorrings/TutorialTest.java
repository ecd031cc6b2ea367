/*
 * Plays the four tutorial boards of a fresh install, with 2, 3, 4 and 5 cells, each cleared by one
 * chain through all its cells. It then checks the full 30-cell board and that the change and pause
 * buttons have turned opaque and touchable. A final relaunch with nothing saved still gives the
 * full board, so the tutorial does not come back.
 */
package landarex.puzzle.colorrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.Test;

import landarex.puzzle.colorrings.color.objects.GroupBot;
import landarex.puzzle.colorrings.color.objects.GroupTop;
import landarex.puzzle.colorrings.utils.Settings;

public class TutorialTest extends GameTest {
    @Test
    public void fourGuidedBoardsThenTheButtonsAppearForGood() throws Exception {
        device = Device.launch();
        GroupTop top = board("gTop");
        GroupBot bot = board("bBot");
        Group changeButton = Device.field(bot, "gButton");
        assertEquals(2, cells().size());
        // During the tutorial the change button is fully transparent.
        assertEquals(0f, changeButton.getColor().a, 0);

        chain(2, 3, 2, 4);
        // 1.5 s lets the merge finish and the next board appear.
        device.seconds(1.5f);
        assertEquals("board 2", 3, cells().size());
        chain(1, 2, 2, 3, 3, 4);
        device.seconds(1.5f);
        assertEquals("board 3", 4, cells().size());
        chain(0, 3, 1, 3, 2, 3, 3, 3);
        device.seconds(1.5f);
        assertEquals("board 4", 5, cells().size());
        assertEquals(8, cell(4, 3).getLabelValue());
        chain(0, 3, 1, 3, 2, 3, 3, 3, 4, 3);
        device.seconds(1.5f);

        assertFalse(Settings.get().isShowTutotial());
        assertEquals(30, cells().size());
        assertEquals(1f, changeButton.getColor().a, 0);
        assertEquals(Touchable.enabled, changeButton.getTouchable());
        Actor pause = Device.field(top, "pauseButton");
        assertEquals(1f, pause.getColor().a, 0);
        assertEquals(Touchable.enabled, pause.getTouchable());

        device = Device.launch();
        device.seconds(2);
        assertEquals("a launch with nothing saved", 30, cells().size());
    }
}
