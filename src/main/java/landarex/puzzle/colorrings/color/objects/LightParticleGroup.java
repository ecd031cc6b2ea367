/*
 * Spawns 30 star images at a fixed centre every time the group gains a parent, each flying 100 to
 * 300 units in a random direction over 1.5 s while fading, then removing itself. draw switches the
 * batch to additive blending for the children and restores the previous blend afterwards.
 * setColorBlend tints the particles still alive and every burst after it.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import landarex.puzzle.colorrings.color.assets.CoreAssets;

/**
 * Burst of light particles around a point. Each time the group is added to a parent, a new burst
 * starts; the particles fly out and fade in the colour blend, drawn with additive blending.
 */
public class LightParticleGroup extends Group {
	/**
	 * Particles per burst.
	 */
	private final int MAX_PARTICLES = 30;
	private float centerX, centerY;
	/**
	 * Tint for new particles; white until setColorBlend is called.
	 */
	private Color code = Color.WHITE;

	public LightParticleGroup(float x, float y) {
		centerX = x;
		centerY = y;
		setTouchable(Touchable.disabled);
	}

	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		// A null parent means the group was removed; only being added starts a burst.
		if (parent != null) {
			initAnimation();
		}
	}

	private void initAnimation() {
		// Drops particles left from an earlier burst, so re-adding restarts the burst instead of
		// stacking a second one.
		clearChildren();
		Texture texture = CoreAssets.getInstance().getTexture("images/star.png");
		for (int i = 0; i < MAX_PARTICLES; i++) {
			Image p = new Image(texture);
			// Each particle is centred on (centerX, centerY) in the group's coordinates.
			p.setPosition(centerX - p.getWidth() / 2, centerY - p.getHeight() / 2);
			p.setColor(code);
			float angle = MathUtils.random(360f);
			float distance = MathUtils.random(100f, 300f);
			// With exp5Out most of the distance is covered early; for angle 90 and distance 200
			// the move is (0, 200).
			p.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(MathUtils.cosDeg(angle) * distance, MathUtils.sinDeg(angle) * distance, 1.5f, Interpolation.exp5Out),
					Actions.fadeOut(1.5f)), Actions.removeActor()));
			addActor(p);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// SRC_ALPHA, ONE adds the particle colour to what is behind it.
		final int src = batch.getBlendSrcFunc();
		final int dst = batch.getBlendDstFunc();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.draw(batch, parentAlpha);
		// Restored so actors drawn after this group blend normally again.
		batch.setBlendFunction(src, dst);
	}

	public void setColorBlend(Color code) {
		this.code = code;
		// Only current children are retinted; later bursts pick up the new colour from code.
		for (Actor p : getChildren()) {
			p.setColor(code);
		}
	}
}
