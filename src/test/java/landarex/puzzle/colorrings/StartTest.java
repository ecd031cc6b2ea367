/*
 * Smoke test of a cold launch. It checks that the asset manager has emptied its queue with the
 * skin, sounds and textures loaded. It checks that the play screen shows the board in its first
 * tutorial layout, that the banner sits at the bottom of the Android layout and that both ads are
 * preloaded. ShadowLog.stream is static, so quiet() sets it back to null after the test; otherwise
 * later tests in the same JVM would print too.
 */
package landarex.puzzle.colorrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.screens.PlayScreen;

/** Also the README's start command: it prints what the game logs. */
public class StartTest extends GameTest {
    @Test
    public void launchLoadsEveryAssetAndShowsThePlayScreen() throws Exception {
        ShadowLog.stream = System.out;
        device = Device.launch();
        CoreAssets assets = CoreAssets.getInstance();
        assertEquals(0, assets.getQueuedAssets());
        assertTrue(assets.isLoaded("skin/skin.json"));
        assertTrue(assets.isLoaded(CoreAssets.S_MAX_CHANGE, Sound.class));
        assertTrue(assets.isLoaded("images/light.png", Texture.class));
        assertTrue(device.playScreen() instanceof PlayScreen);
        assertTrue(device.stage().getActors().contains(board("gBoard"), true));
        assertEquals("the tutorial's first board", 2, cells().size());
        System.out.println("Play screen up: " + device.stage().getActors().size + " groups, board cells " + cells().keySet());

        // The content view's first child is the root RelativeLayout, and its second child is taken
        // as the banner.
        ViewGroup layout = (ViewGroup) device.activity.findViewById(android.R.id.content);
        RelativeLayout root = (RelativeLayout) layout.getChildAt(0);
        RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) root.getChildAt(1).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, banner.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertTrue("rewarded video preloaded", device.activity.isRewardAvailable());
        assertTrue("interstitial preloaded", device.activity.isAdsFullAvailable());
    }

    @After
    public void quiet() {
        ShadowLog.stream = null;
    }
}
