/*
 * Builds a full-screen tutorial overlay: a nearly opaque background, a decoration band, a message
 * image above the band and a continue button centred on it. A first-pointer press on the button
 * plays the play screen's click sound and grows the button. The release shrinks it and takes the
 * whole overlay off its parent, so the overlay stays up until that release.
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

public class SecondTut extends  Group {
    private PlayScreen playScreen;
    /**
     * Held so the anonymous listener below can remove the group; inside the listener, this names
     * the listener itself.
     */
    private Group root = this;

    private Image continueButton;
    private Image bgmenu;
    private Image bgdeco;
    private Image letter;

    public SecondTut(final PlayScreen playScreen) {
        this.playScreen = playScreen;
        setSize(Configurations.REAL_SCREEN_WIDTH,Configurations.REAL_SCREEN_HEIGHT);
        // Size equals the real screen, so the offset works out to (0, 0).
        setPosition(Configurations.REAL_SCREEN_WIDTH/2f - getWidth()/2,Configurations.REAL_SCREEN_HEIGHT/2f-getHeight()/2);

        continueButton = new Image(CoreAssets.getInstance().getSkin(),"tutcontinue");
        bgmenu = new Image(CoreAssets.getInstance().getSkin(),"bgmenu");
        bgdeco = new Image(CoreAssets.getInstance().getSkin(),"deco");
        letter = new Image(CoreAssets.getInstance().getSkin(),"tutWeldone");

        bgmenu.setSize(Configurations.REAL_SCREEN_WIDTH,Configurations.REAL_SCREEN_HEIGHT);

        // Children draw in the order they are added, so the background sits underneath and the
        // message is drawn last.
        addActor(bgmenu);
        addActor(bgdeco);
        addActor(continueButton);
        addActor(letter);

        // Centred origin, so the press scale grows the button around its middle.
        continueButton.setOrigin(Align.center);

        bgmenu.setPosition(0,0);
        // A zero-duration alpha action: the background takes alpha 0.95 on the next act, letting
        // whatever lies beneath show faintly.
        bgmenu.addAction(Actions.alpha(0.95f));
        bgdeco.setPosition(getWidth()/2 - bgdeco.getWidth()/2,370);

        // Puts the message 500 units above the decoration's top edge.
        letter.setPosition(getWidth()/2 - letter.getWidth()/2,bgdeco.getY() + bgdeco.getHeight() + 500);

        continueButton.setPosition(getWidth()/2-continueButton.getWidth()/2,bgdeco.getY() + bgdeco.getHeight()/2 - continueButton.getHeight()/2);

        continueButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only pointer 0 animates, but touchDown returns true for every pointer, so any
                // touch on the button is claimed by this listener.
                if (pointer == 0){
                    continueButton.addAction(Actions.scaleBy(0.2f,0.2f,0.05f,Interpolation.exp5In));
                    playScreen.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0){
                    continueButton.addAction(Actions.scaleBy(-0.2f,-0.2f,0.05f,Interpolation.exp5Out));
                    root.remove();

                }
            }
        });
    }
}
