/*
 * Runs the main play screen: it builds the background, twelve tinted overlays, the board, the top
 * and bottom bars and the pop-up panels, then each frame clears the screen and acts and draws the
 * stage. On show it starts the tutorial, restores a saved game or starts fresh, depending on
 * Settings. Game over first offers one continue per game through a reward video, then shows the
 * plain or the high-score panel. Saves pass a GameData through JSON in Settings, with the board
 * and both bars each writing and reading their own part.
 */
package landarex.puzzle.colorrings.color.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Pool;

import java.util.Stack;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.color.objects.GameData;
import landarex.puzzle.colorrings.color.objects.GroupBot;
import landarex.puzzle.colorrings.color.objects.GroupContinue;
import landarex.puzzle.colorrings.color.objects.GroupGameOver;
import landarex.puzzle.colorrings.color.objects.GroupHighScore;
import landarex.puzzle.colorrings.color.objects.GroupLevelUp;
import landarex.puzzle.colorrings.color.objects.GroupMerge;
import landarex.puzzle.colorrings.color.objects.GroupPause;
import landarex.puzzle.colorrings.color.objects.GroupRate;
import landarex.puzzle.colorrings.color.objects.GroupTop;
import landarex.puzzle.colorrings.color.objects.PEffectTest;
import landarex.puzzle.colorrings.color.objects.TailObject;
import landarex.puzzle.colorrings.corelib.screen.AbstractScreen;
import landarex.puzzle.colorrings.utils.Settings;

public class PlayScreen extends AbstractScreen {
    private GroupBot bBot;
    private Image backGround;
    /**
     * Filled at indexes 1 to 12 from the skin regions b1 to b12; slot 0 stays empty because
     * backGroundPos 0 means no overlay is shown.
     */
    private Image[] backGroundOverlay;
    private GroupMerge gBoard;
    private GroupTop gTop;

    private GroupContinue gameContinue;
    private GroupHighScore gameHighScore;
    private GroupLevelUp gameLevelUp;
    private GroupGameOver gameOver;
    private GroupPause gamePause;
    private GroupRate gameRate;

    private Pool<PEffectTest> poolEffect;

    private Pool<TailObject> tailPool = new Pool<TailObject>() {
        @Override
        protected TailObject newObject() {
            return new TailObject(this);
        }
    };
    /**
     * The overlay now on stage, or null while backGroundPos is 0.
     */
    private Image currentImage = null;
    int backGroundPos = 0;
    int timeShowAds = 0;

    /**
     * 1 while the reward-video continue can still be offered in this game; showGameOver sets 0
     * after offering it, and every reset restores 1.
     */
    private int timeAdsAward = 1;
    private int pointLimit = 800;
    private Stack<Vector2> listMousePoint = new Stack<Vector2>();

    private Sound s_button;


    public PlayScreen() {
        initGui();
        s_button = CoreAssets.getInstance().getSound("sounds/button.mp3");

    }

    @Override
    public void show() {
        super.show();
        // The tutorial hides the bars' extra features and marks the game over, so unless that flag
        // is cleared later the next show starts a fresh game instead of loading a save.
        if (Settings.get().isShowTutotial()){
            gTop.hideFeature(true);
            bBot.hideFeature(true);

            gBoard.startTutorial();
            Settings.get().setGameOver(true);
        }else
        if (!Settings.get().isGameOver() && Settings.get().getData() != null){
            loadGame();
        }else {
            gBoard.resetGame(true);
        }

        mStage.addAction(Actions.sequence(Actions.delay(2f),Actions.run(new Runnable() {
            @Override
            public void run() {
                if (MainGame.getInstance().getControl() != null) {
                    MainGame.getInstance().getControl().checkToShowRate();
                }
            }
        })));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Stage.act() with no argument reads the frame time itself, capped at 1/30 s, so the delta
        // parameter goes unused.
        mStage.act();
        mStage.draw();
    }

    private void initGui() {
        backGround = new Image(CoreAssets.getInstance().getSkin(),"bgmenu");
        backGround.setSize(mStage.getViewport().getWorldWidth(), mStage.getViewport().getWorldHeight());
        backGround.setPosition(mStage.getWidth()/2 - backGround.getWidth()/2,mStage.getHeight()/2 - backGround.getHeight()/2);

        backGroundOverlay = new Image[13];
        for (int i = 1; i <= 12; i++) {
            Image overlay = new Image(CoreAssets.getInstance().getSkin(),"b"+i);
            overlay.setSize(mStage.getViewport().getWorldWidth(), mStage.getViewport().getWorldHeight());
            overlay.setPosition(mStage.getWidth()/2 - overlay.getWidth()/2,mStage.getHeight()/2 - overlay.getHeight()/2);
            // This alpha is overwritten when the overlay is shown: changeBackgroundOverlay sets 0
            // and fades to 0.3.
            overlay.getColor().a = 0.5f;
            backGroundOverlay[i] = overlay;
        }
        bBot = new GroupBot(this);
        gTop = new GroupTop(this);
        gameOver = new GroupGameOver(this);
        gameHighScore = new GroupHighScore(this);
        gameContinue = new GroupContinue(this);
        gamePause = new GroupPause(this);
        gameRate  = new GroupRate(this);

        gBoard = new GroupMerge(gTop,bBot,this);

        poolEffect = new Pool<PEffectTest>() {
            @Override
            protected PEffectTest newObject() {
                return new PEffectTest(this);
            }
        };

        // The top bar starts at six sevenths of the stage height, e.g. 1920 * 6/7 ≈ 1645.7; the
        // board is centred horizontally with its top edge at that y.
        gTop.setPosition(0,mStage.getHeight() * 6/7);
        gBoard.setPosition(mStage.getWidth()/2 - gBoard.getWidth()/2,gTop.getY() - gBoard.getHeight());
        bBot.setPosition(0,0);

        backGroundPos = 0;

        // Add order sets draw order: background first, then board, then bars; overlays are later
        // slotted just above the background.
        mStage.addActor(backGround);
        mStage.addActor(gBoard);
        mStage.addActor(gTop);
        mStage.addActor(bBot);


    }

    private void addPointToList(Vector2 newPoint){
        listMousePoint.push(newPoint);
        // Once 20 points are held, a new point is pushed and then popped straight off, so the
        // stack keeps its first 20 points.
        if (listMousePoint.size() > 20){
            listMousePoint.pop();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Only the background is refitted; the overlays keep the size they were given in initGui.
        if (backGround != null) {
            backGround.setSize(mStage.getViewport().getWorldWidth(), mStage.getViewport().getWorldHeight());
            backGround.setPosition(mStage.getWidth() / 2 - backGround.getWidth() / 2, mStage.getHeight() / 2 - backGround.getHeight() / 2);
        }
    }

    public void resetGame() {
        timeAdsAward = 1;
        resetGame(false);
        // Ad availability is checked now; the ad itself is shown 0.6 s later without a second
        // check.
        if (MainGame.getInstance().getControl() != null && MainGame.getInstance().getControl().isAdsFullAvailable()){
            mStage.addAction(Actions.sequence(Actions.delay(0.6f),Actions.run(new Runnable() {
                @Override
                public void run() {
                    MainGame.getInstance().getControl().showAdsFullScreen();
                }
            })));
        }
    }

    public void resetGame(boolean newGame){
        // Clearing the game-over flag lets a later show load the saved game.
        Settings.get().setGameOver(false);
        timeAdsAward = 1;
        gBoard.resetGame(newGame);
        gTop.resetGame(newGame);
        bBot.resetGame(newGame);
    }

    public void showGameOver(){
        showGameOver(true);
    }

    public void showGameOver(boolean allowContinue){
        showGameOver(allowContinue,true);
    }
    public void showGameOver(boolean allowContinue,boolean animate) {
        // The continue panel needs a control, a ready reward, the caller's permission and the one
        // offer per game still unused; setting timeAdsAward to 0 sends the next game over straight
        // to the score panels.
        if (MainGame.getInstance().getControl() != null && MainGame.getInstance().getControl().isRewardAvailable() && allowContinue && timeAdsAward == 1) {
            mStage.addActor(gameContinue);
            gameContinue.updateScore(gTop.getScore());
            gameContinue.startCounter();
            timeAdsAward = 0;
        } else {
            // The score string must parse as an int. A score below the high score shows the plain
            // panel, while a tie, a higher score or the first game shows the high-score panel: 120
            // against 150 gives game over, 150 against 150 gives high score.
            if (Integer.parseInt(gTop.getScore()) < Settings.get().getHighScore() && !Settings.get().isFirstTime()) {
                gameOver.updateScore(gTop.getScore());
                mStage.addActor(gameOver);
            } else {
                gameHighScore.updateScore(gTop.getScore());
                mStage.addActor(gameHighScore);
            }

            // The first-game flag is cleared after its first score panel, so later games compare
            // against the high score.
            if (Settings.get().isFirstTime()){
                Settings.get().setFirstTime();
            }
        }
    }
    public boolean showAdsRewardVideo(int amount) {
        playButton();
        if (MainGame.getInstance().getControl() != null && MainGame.getInstance().getControl().isRewardAvailable()) {
            MainGame.getInstance().getControl().showReward(amount);
            return true;
        }
        return false;
    }

    public void rewardGameBoards(boolean success,int boardID){
        // Board id 1 rewards the bottom bar and ignores failure; any other id sorts the board on
        // success, and on failure shows game over with no continue offer.
        if (boardID == 1){
            if (success) {
                bBot.rewardVideos();
            }
        }else {
            if (success){
                gBoard.sortBoard();
            }else {
                showGameOver(false);
            }
        }
    }

    public void showPauScreen(){
        mStage.addActor(gamePause);
        gamePause.update();
    }


    public void playButton() {
        if (Settings.get().isSoundOn()) {
            // Plays at full volume, half pitch and centred pan.
            s_button.play(1f, 0.5f, 0);
        }
    }




    public void showLevelUp() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void saveCurrentGame(){
        // Each group writes its own part into one GameData, and groups still null are skipped,
        // before the whole is stored as a JSON string.
        GameData data = new GameData();
        if (gBoard != null){
            gBoard.saveData(data);
        }
        if (gTop != null){
            gTop.saveData(data);
        }
        if (bBot != null){
            bBot.saveData(data);
        }

        Json json = new Json();
        String result = json.toJson(data);
        Settings.get().saveGame(result);
    }

    public void loadGame(){
        Json json = new Json();
        String json_rs = Settings.get().getData();
        if (json_rs != null) {
            GameData data = json.fromJson(GameData.class, json_rs);
            gBoard.loadData(data);
            gTop.loadData(data);
            bBot.loadData(data);
        }
    }

    public void showRateApp() {
        // Shown only while the app is unrated; alpha is set to 1 so the panel is opaque whatever
        // it was left at, and toFront keeps it above the other panels.
        if (!Settings.get().isRated()) {
            gameRate.getColor().a = 1f;
            gameRate.updateScore(gTop.getScore());
            mStage.addActor(gameRate);
            gameRate.toFront();
        }
    }

    public void changeRings(){
        gBoard.showHintRings();
    }
    /**
     * Steps through overlays b1 to b12, one per call. Each new overlay goes just above the
     * background at alpha 0 and fades to 0.3 over 1 s, while the previous one fades out over 1 s
     * and is removed. The 13th call wraps to position 0 and fades b12 away with no replacement, so
     * the cycle repeats every 13 calls.
     */
    public void changeBackgroundOverlay(){
        timeShowAds++;
        backGroundPos++;
        if (backGroundPos > 12){
            backGroundPos = 0;
            // currentImage is non-null here, since reaching position 12 set it.
            currentImage.addAction(Actions.sequence(Actions.alpha(0,1), Actions.removeActor()));
            currentImage = null;
        }else {
            if (currentImage != null){
                currentImage.addAction(Actions.sequence(Actions.alpha(0,1), Actions.removeActor()));
            }
            currentImage = backGroundOverlay[backGroundPos];
            mStage.addActor(currentImage);
            // The background was added first, so this places the overlay above it but under the
            // board and bars.
            currentImage.setZIndex(backGround.getZIndex()+1);
            currentImage.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(0.3f,1f)));
        }
        // Every second overlay change checks for a full-screen ad and resets the count.
        if (timeShowAds == 2) {
            timeShowAds = 0;
            if (MainGame.getInstance().getControl() != null && MainGame.getInstance().getControl().isAdsFullAvailable()) {
                MainGame.getInstance().getControl().showAdsFullScreen();
            }
        }
    }
}
