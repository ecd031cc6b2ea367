package landarex.puzzle.colorrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import landarex.puzzle.colorrings.color.assets.CoreAssets;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class StartTest {
    @Test
    public void launchLoadsEveryAssetAndShowsThePlayScreen() throws Exception {
        ShadowLog.stream = System.out;
        Device device = Device.launch();
        assertEquals(0, CoreAssets.getInstance().getQueuedAssets());
        assertTrue(CoreAssets.getInstance().isLoaded("skin/skin.json"));
        assertTrue(device.playScreen() != null);
    }
}
