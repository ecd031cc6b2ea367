/*
 * Full-screen tutorial overlay built from skin images: a nearly opaque menu background, a
 * decoration, a how-to image and a start button centred on the decoration. Pressing the button
 * with the first pointer enlarges it and plays the play screen's button sound. Releasing it
 * removes the whole overlay from its parent. The caller adds the group to the stage, and nothing
 * here shows it again.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.utils.Configurations;

public class FirstTut extends Group{

    private Image bgdeco;
	private Image continueButton;
	/**
	 * Lets the anonymous listener remove the whole group rather than only the button.
	 */
	private Group root = this;
	private PlayScreen playScreen;
	private Image bgmenu;
	private Image letter;

	public FirstTut(final PlayScreen playScreen) {
        this.playScreen = playScreen;
		// Laid out on the real screen's size, centred on it. Child positions below are local to
		// this group.
		setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT);
		// The group is screen-sized, so this resolves to (0, 0); a 720-wide screen gives 360 -
		// 360.
		setPosition(Configurations.REAL_SCREEN_WIDTH / 2 - getWidth() / 2, Configurations.REAL_SCREEN_HEIGHT / 2 - getHeight() / 2);

		continueButton = new Image(CoreAssets.getInstance().getSkin(), "tutstart");
		bgmenu = new Image(CoreAssets.getInstance().getSkin(), "bgmenu");
		bgdeco = new Image(CoreAssets.getInstance().getSkin(), "deco");
		letter = new Image(CoreAssets.getInstance().getSkin(), "tutHow");

		bgmenu.setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT);
		bgmenu.setPosition(getWidth() / 2 - bgmenu.getWidth() / 2, getHeight() / 2 - bgmenu.getHeight() / 2);

		// Add order is draw order, so the background is painted first and the how-to image last.
		addActor(bgmenu);
		addActor(bgdeco);
		addActor(continueButton);
		addActor(letter);

		continueButton.setOrigin(Align.center);
		bgmenu.addAction(Actions.alpha(0.95f));

		// The decoration sits 370 units up. The how-to image starts 500 above the decoration's top
		// edge, and the button is centred on the decoration.
		bgdeco.setPosition(getWidth() / 2 - bgdeco.getWidth() / 2, 370);
		letter.setPosition(getWidth() / 2 - letter.getWidth() / 2, bgdeco.getY() + bgdeco.getHeight() +500);
		continueButton.setPosition(getWidth() / 2 - continueButton.getWidth() / 2, bgdeco.getY() + bgdeco.getHeight() / 2 - continueButton.getHeight() / 2);

		continueButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer == 0){
                    continueButton.addAction(Actions.scaleBy(0.2f, 0.2f, 0.05f, Interpolation.exp5In));
					playScreen.playButton();
				}
				// Returning true claims the touch, so this listener also receives the matching
				// touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer == 0){
                    continueButton.addAction(Actions.scaleBy(-0.2f, -0.2f, 0.05f, Interpolation.exp5Out));
                    root.remove();
				}
			}
		});

	}
}
