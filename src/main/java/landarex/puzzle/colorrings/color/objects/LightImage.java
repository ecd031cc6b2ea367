/*
 * Glow image drawn from the light texture, its origin set to the middle at construction so scaling
 * stays centred.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import landarex.puzzle.colorrings.color.assets.CoreAssets;

/**
 * Glow image with its origin centred, so it pulses in place. setColor tints it.
 */
public class LightImage extends Image {

    public LightImage() {
        super(CoreAssets.getInstance().getTexture("images/light.png"));
        setOrigin(Align.center);
    }
}
