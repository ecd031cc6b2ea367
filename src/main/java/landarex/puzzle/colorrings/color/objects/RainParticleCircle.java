/*
 * Poolable particle that a RainParticleGroup takes from its pool and launches with startAt. It
 * drifts left and down and fades over a random 1.5 to 3 s, then frees itself back into the pool;
 * the pool's reset clears its actions, removes it from the group and brings its alpha back to 1
 * for the next use.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

import landarex.puzzle.colorrings.color.assets.CoreAssets;

/**
 * One pooled rain particle of a RainParticleGroup. It falls from its start point while fading in
 * the group's colour blend, then goes back to its pool.
 */
public class RainParticleCircle extends Image implements Pool.Poolable {
	private Pool<RainParticleCircle> pPool;
	private RainParticleGroup group;
	private RainParticleCircle root = this;

	public RainParticleCircle(Pool<RainParticleCircle> pool, RainParticleGroup group) {
		super(CoreAssets.getInstance().getTexture("images/p.png"));
		this.pPool = pool;
		this.group = group;
	}

	/**
	 * Starts the particle at (x, y) in its group's coordinates.
	 */
	public void startAt(float x, float y) {
		// Centres the image on (x, y).
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
		setColor(group.getColorBlend());
		float time = MathUtils.random(1.5f, 3f);
		// Moves left by up to the group's width and down by 200 to 1600 units over the same time
		// as the fade, so it is fully transparent when the move ends.
		addAction(Actions.sequence(Actions.parallel(Actions.moveBy(-MathUtils.random(group.getWidth()), -MathUtils.random(200f, 1600f), time),
				Actions.fadeOut(time)), Actions.run(new Runnable() {
			@Override
			public void run() {
				// Posted so the pool's reset does not clear this action while it runs.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// Freeing calls reset, which takes the particle off its parent.
						pPool.free(root);
					}
				});
			}
		})));
	}

	@Override
	public void reset() {
		clearActions();
		remove();
		// fadeOut left the alpha at 0; it is restored so a reused particle is visible before its
		// next startAt.
		getColor().a = 1;
	}
}
