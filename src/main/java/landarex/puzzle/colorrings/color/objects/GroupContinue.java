/*
 * Shows a full-screen overlay that offers a rewarded ad in exchange for continuing. It has a
 * countdown from five, the current score and a pulsing ad button. The owning PlayScreen calls
 * updateScore and startCounter. The counter task and the ad button's click listener share the
 * counter field, and both detach the overlay through root. If the countdown runs out first,
 * control passes to the game-over flow. If the button is tapped first, the timer is cancelled and
 * a reward video is requested.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.utils.Configurations;
import landarex.puzzle.colorrings.utils.Settings;

public class GroupContinue extends Group{
    /**
     * Null until startCounter runs, which is why the click handler checks it before cancelling.
     */
    private Timer.Task counter;
    /**
     * The starting value is replaced by 5 in startCounter before the first tick reads it.
     */
    private int counterTime = 1;
    /**
     * The anonymous listener and the timer task use this to detach the overlay, since "this"
     * inside them is the inner object.
     */
    private Group root = this;
    private PlayScreen playScreen;
    private Image tContinue;
    private Image smallbg;
    private Image bgmenu;
    private Sound beep;
    private Label scoreValue;
    private Label time;
    private Image adsButton;

    public GroupContinue(final PlayScreen ps){
        this.playScreen = ps;
        setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT);
        // With the group sized to the whole screen, both offsets are zero (for a width of 1080,
        // 1080/2 - 1080/2 = 0), so the overlay sits at the origin.
        setPosition(Configurations.REAL_SCREEN_WIDTH / 2 - getWidth() / 2, Configurations.REAL_SCREEN_HEIGHT / 2 - getHeight() / 2);
        tContinue = new Image(CoreAssets.getInstance().getSkin(), "tcontinue");
        smallbg = new Image(CoreAssets.getInstance().getSkin(), "smallbg");
        bgmenu = new Image(CoreAssets.getInstance().getSkin(), "bgmenu");
        bgmenu.setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT);
        beep = CoreAssets.getInstance().getSound("sounds/beep.wav");
        Label score = new Label("SCORE", CoreAssets.getInstance().getSkin());
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        labelStyle.fontColor = Color.valueOf("ffb300");
        score.setStyle(labelStyle);
        score.setSize(score.getPrefWidth(), score.getPrefHeight());
        scoreValue = new Label("240", CoreAssets.getInstance().getSkin());
        Label.LabelStyle valueStyle = new Label.LabelStyle();
        valueStyle.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        valueStyle.fontColor = Color.valueOf("ffb300");
        scoreValue.setStyle(valueStyle);
        scoreValue.setSize(scoreValue.getPrefWidth(), scoreValue.getPrefHeight());
        time = new Label("5", CoreAssets.getInstance().getSkin());
        Label.LabelStyle timeStyle = new Label.LabelStyle();
        timeStyle.font = CoreAssets.getInstance().getSkin().getFont("score");
        timeStyle.fontColor = Color.WHITE;
        time.setStyle(timeStyle);
        time.setSize(time.getPrefWidth(), time.getPrefHeight());
        adsButton = new Image(CoreAssets.getInstance().getSkin(), "adsbutton");
        adsButton.setOrigin(Align.center);
        addActor(bgmenu);
        addActor(tContinue);
        addActor(smallbg);
        addActor(adsButton);
        addActor(score);
        addActor(time);
        addActor(scoreValue);

        {
            bgmenu.setPosition(0, 0);
            // Leaves the backdrop slightly see-through so the board beneath still shows.
            bgmenu.addAction(Actions.alpha(0.95f));
            // The y values are fixed in the configured screen space, and each x centres its actor
            // horizontally in the group.
            tContinue.setPosition(getWidth() / 2 - tContinue.getWidth() / 2, 1229);
            time.setPosition(getWidth() / 2 - time.getWidth() / 2, 1008);
            adsButton.setPosition(getWidth() / 2 - adsButton.getWidth() / 2, 712);
            smallbg.setPosition(getWidth() / 2 - smallbg.getWidth()/2, 446);
            // Hangs the SCORE caption 30 units below the top edge of the small panel, while the
            // value sits 40 units above its bottom.
            score.setPosition(getWidth()/2-score.getWidth()/2, smallbg.getY()+smallbg.getHeight()-score.getHeight()-30);
            scoreValue.setPosition(getWidth()/2-scoreValue.getWidth()/2, smallbg.getY()+40);
        }

        adsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Cancelling the timer as well as removing the overlay keeps the countdown from
                // later calling showGameOver once the reward video has been chosen.
                root.remove();
                if (counter != null)
                    counter.cancel();

                ps.showAdsRewardVideo(2);
            }
        });
        {
            // Endless pulse on the ads button
            ScaleByAction sc1 = Actions.scaleBy(0.1f, 0.1f, 0.5f);
            // Relative scaling around the centre origin set above makes the button swell to 1.1
            // and back to 1 once a second, repeating until the actor's actions are cleared.
            ScaleByAction sc2 = Actions.scaleBy(-0.1f, -0.1f, 0.5f);
            SequenceAction seq = Actions.sequence(sc1, sc2);
            RepeatAction rep = Actions.forever(seq);
            adsButton.addAction(rep);

        }
    }

    /**
     * Resizes the label to its preferred size after the text changes, so that the centring offset
     * uses the new width.
     */
    public void updateScore(String score){
        scoreValue.setText(score);
        scoreValue.setSize(scoreValue.getPrefWidth(), scoreValue.getPrefHeight());
        scoreValue.setPosition(getWidth()/2-scoreValue.getWidth()/2, smallbg.getY()+40);
    }

    public void startCounter(){
        counterTime = 5;
        // Runs at once and then every second. It shows 5, 4, 3, 2, 1, 0 with a beep for each. On
        // the sixth run counterTime drops to -1, which ends the countdown.
        counter = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                time.setText(counterTime);
                if (Settings.get().isSoundOn())
                    beep.play(0.4f, 0.4f, 0f);
                counterTime--;
                if (counterTime<0){
                    // cancel() stops this task from repeating, and showGameOver(false) then hands
                    // over to the game-over flow.
                    root.remove();
                    cancel();
                    playScreen.showGameOver(false);
                }
            }
        }, 0, 1f);
    }
}
