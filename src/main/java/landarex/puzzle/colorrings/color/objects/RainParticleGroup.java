package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

/**
 * Draws rain particles with additive blending on top of the parent group.
 */
public class RainParticleGroup extends Group {
	private static volatile 
	Pool<RainParticleCircle> pPool;
	private final int MAX_PARTICLES = 200;
	private final float RADIUS = 150;
	private Group parent;
	private Color code = Color.WHITE;
	private RainParticleGroup root= this;
	
	/**
	 * @param playScreen group whose size this group takes
	 */
	public RainParticleGroup(Group playScreen) {
		parent = playScreen;
		// The pool is static and replaced by every constructor, so all instances obtain particles
		// from the pool built by the latest one.
		pPool = new Pool<RainParticleCircle>() {
			@Override
			protected RainParticleCircle newObject() {
				return new RainParticleCircle(this, root);
			}
		};
		super.setSize(playScreen.getWidth(), playScreen.getHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// draws the children with additive blending, then restores the batch blend function
		batch.end();														
		final int src = batch.getBlendSrcFunc();						
		final int dst = batch.getBlendDstFunc();						
		batch.enableBlending();									
		batch.begin();													
		// SRC_ALPHA, ONE adds particle colour to what is behind it.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);			
		super.draw(batch, parentAlpha);
		// Flush the particles before restoring the saved blend function for later actors.
		batch.end();														
		batch.begin();													
		batch.setBlendFunction(src, dst);	
	}

	
	
	/**
	 * Obtains MAX_PARTICLES (200) particles per call, even if earlier ones are still alive.
	 * Posted, as the pool and the particles are also used on the render thread, where they are
	 * freed.
	 */
	public void initAnimation(final float x, final float y){
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				for (int i =0; i<MAX_PARTICLES; i++) {
					final RainParticleCircle p = pPool.obtain();
					if(p != null){
						p.startAt(x, y);
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								root.addActor(p);
							}
						});
					}
				}
				
			}
		});
		
	}

	public void setColorBlend(Color code) {
		this.code = code;
	}
	public Color getColorBlend(){
		return code;
	}
}
