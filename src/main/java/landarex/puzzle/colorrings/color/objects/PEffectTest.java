/*
 * Actor that keeps the pool it was created for and holds no other state.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * Pooled effect of PlayScreen's effect pool.
 */
public class PEffectTest extends Actor {
    private Pool<PEffectTest> pPool;

    public PEffectTest(Pool<PEffectTest> pool) {
        this.pPool = pool;
    }
}
