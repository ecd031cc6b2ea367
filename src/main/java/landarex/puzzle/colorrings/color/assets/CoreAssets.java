/*
 * Lazily created singleton AssetManager that queues the game's skin, sound effects and textures
 * when its instance is first built, and offers getters keyed by asset path. The constructor only
 * queues loads. get succeeds only after update or finishLoading has processed the queue, and
 * MainGame leaves that to the loading screen it hands this instance to. reset drops the cached
 * instance without disposing it, so the next getInstance builds and queues a new manager.
 */
package landarex.puzzle.colorrings.color.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class CoreAssets extends AssetManager{

    // sound asset paths
	public final static String S_CORE = "sounds/score.mp3";

    public final static String S_PUT_RING = "sounds/pop.mp3";

    public final static String S_HIGHSCORE = "sounds/highscore.mp3";

    public final static String S_GAMEOVER = "sounds/gameover.wav";

    public final static String S_SHAKE = "sounds/rung.mp3";

    public final static String S_BEEP = "sounds/beep.wav";

    public final static String S_START = "sounds/start.mp3";

    public final static String S_HIDE = "sounds/hide.mp3";

    public final static String S_NEWRING = "sounds/newring.wav";

    public final static String S_BUTTON = "sounds/button.mp3";

    public final static String S_NEW_HIGHT = "sounds/newHigh.mp3";

	public final static String S_CLICK = "sounds/click.wav";

	public final static String S_THUNGRAC = "sounds/thungrac.mp3";

	public final static String S_SWAP = "sounds/swap.mp3";

	public final static String S_CONNECT = "sounds/connect.wav";

	public final static String S_EAT = "sounds/eat.wav";

	public final static String S_MAX_CHANGE = "sounds/maxchange.mp3";

	private static CoreAssets instance = null;

	private CoreAssets() {
		loadSkin();
		loadSound();
		loadTexture();
	}

	private void loadTexture() {

		load("images/p.png", Texture.class);

		load("images/p1.png", Texture.class);

		load("images/p3.png", Texture.class);

        load("images/star.png", Texture.class);

        load("images/star2.png", Texture.class);

		load("images/star2.png", Texture.class);

		load("images/light.png", Texture.class);


	}

	private void loadSound() {
        try {


            load(S_CORE, Sound.class);

            load(S_PUT_RING, Sound.class);

            load(S_HIGHSCORE, Sound.class);

            load(S_GAMEOVER, Sound.class);

            load(S_SHAKE, Sound.class);

            load(S_BEEP, Sound.class);

            load(S_START, Sound.class);

            load(S_HIDE, Sound.class);

            load(S_NEWRING, Sound.class);

            load(S_BUTTON, Sound.class);

            load(S_NEW_HIGHT, Sound.class);

			load(S_CLICK, Sound.class);

			load(S_THUNGRAC, Sound.class);

			load(S_SWAP, Sound.class);

			load(S_CONNECT, Sound.class);

			load(S_EAT, Sound.class);

			load(S_MAX_CHANGE, Sound.class);

        } catch (Exception ex) {
            }
	}

	private void loadSkin() {
		load("skin/skin.json", Skin.class);
	}

	public Skin getSkin() {
		// Uses the same path as loadSkin; get throws if the skin has not finished loading.
		return get("skin/skin.json", Skin.class);
	}

	public Music getMusic(String id) {
		return get(id, Music.class);
	}

	public Sound getSound(String id) {
		return get(id, Sound.class);
	}

	public Texture getTexture(String id) {
		return get(id, Texture.class);
	}

	/**
	 * Does not dispose the old manager; MainGame.create calls this before getInstance so that a
	 * restarted game gets a newly queued one.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Builds and queues only on the first call. Later calls return the same manager, even after
	 * dispose, until reset is called.
	 */
	public static CoreAssets getInstance() {
		if (instance == null) {
			instance = new CoreAssets();
		}

		return instance;
	}

	@Override
	public synchronized void dispose() {
		super.dispose();
	}

}
