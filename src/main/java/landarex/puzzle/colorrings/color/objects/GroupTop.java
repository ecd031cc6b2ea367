/*
 * Runs the play screen's top bar, which shows the current score, the stored high score beside a
 * cup, a pause button and a hidden ads button, and plays the glow, particle and combo effects.
 * addScore sets the real score at once, then starts a background thread that counts the shown
 * number up and posts each label change to the render thread. Interrupting that thread ends the
 * previous count. When a total first passes the stored high score, a flag is set, a glow appears
 * and a sound plays. After a non-combo count ends, makeRain starts rain particles and counts the
 * high score label up. resetGame puts back the starting layout and flags, and saveData and
 * loadData move the score through GameData as text.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.utils.Configurations;
import landarex.puzzle.colorrings.utils.Settings;

public class GroupTop extends Group {
	
	// user's score
	private Label scoreTitleLabel, scoreValueLabel, highScoreLabel;
	/**
	 * The real score, which can run ahead of the label while a count-up is going; the posted label
	 * updates are capped at this value.
	 */
	private long scoreValue=0;
	private Image item1, adsButton,
			newHighScore;
	private LightImage lightImage;
	private LightParticleGroup pGroup;
	private Container<Label> conScoreTitle, conScoreValue, conHighScore;
	/**
	 * isHighScore is set once per game by addScore and gates the rain and the high score label
	 * updates. isSwrap lets the layout move in swapHighScore happen once. resetGame clears both.
	 */
	private boolean isHighScore= false, isSwrap= false;
	/**
	 * Holds the latest count-up thread so the next addScore can interrupt it.
	 */
	private Thread oldThread;
	private RainParticleGroup pRainGroup;
	/**
	 * Keys "1" to "5" hold the images "combo1" to "combo5". startCombo looks up numberCombo-1, so
	 * combos 2 to 6 have an image.
	 */
	private HashMap<String, Image> comboList= new HashMap<String, Image>();
	private Image pauseButton;
	private PlayScreen screen = null;
	private Label fpsLabel;
	private LightImage lightImageHightScore;
	private Group root= this;
	private Sound sSwap;
	private Skin skin = CoreAssets.getInstance().getSkin();

	public GroupTop(PlayScreen s) {
		// The bar is a seventh of the screen height. initGui positions everything from getWidth
		// and getHeight, so the size must be set before it runs.
		super.setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT/7f);
		screen = s;
		initGui();
		sSwap = CoreAssets.getInstance().getSound("sounds/swap.mp3");
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	/**
	 * Builds every widget of the top bar. The pause button, score title, score value, cup, high
	 * score, ads button and rain group are added here; the glow images, particle group and combo
	 * images are added on demand.
	 */
	private void initGui() {
		// item hightscore - cup image
		item1 = new Image(skin, "item1");
		// pause menu - pause button-image
		pauseButton = new Image(skin, "item3");
		// text "NEW HIGH SCORE!"
		newHighScore = new Image(skin, "texthighscore");
		newHighScore.setOrigin(Align.center);

		// text SCORE
		scoreTitleLabel = new Label("SCORE", skin);
		// A fresh LabelStyle replaces the skin style, so the label gets the "fontscore" font in
		// amber.
		LabelStyle style = new LabelStyle();
		style.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
		style.fontColor = Color.valueOf("ffb300");
		scoreTitleLabel.setStyle(style);
		scoreTitleLabel.setSize(scoreTitleLabel.getPrefWidth(), scoreTitleLabel.getPrefHeight());
		conScoreTitle = new Container<Label>(scoreTitleLabel);
		// Transform must be on, or the group ignores the 0.8 scale when drawing.
		conScoreTitle.setTransform(true);
		conScoreTitle.setOrigin(conScoreTitle.getWidth()/2, conScoreTitle.getHeight()/2);
		conScoreTitle.setScale(0.8f);

		scoreValueLabel = new Label("0", skin);
		LabelStyle style1 = new LabelStyle();
		style1.font = CoreAssets.getInstance().getSkin().getFont("score");
		style1.fontColor = Color.valueOf("ffb300");
		scoreValueLabel.setStyle(style1);
		scoreValueLabel.setSize(scoreValueLabel.getPrefWidth(), scoreValueLabel.getPrefHeight());
		conScoreValue = new Container<Label>(scoreValueLabel);
		conScoreValue.setTransform(true);
		conScoreValue.setOrigin(conScoreValue.getWidth()/2, conScoreValue.getHeight()/2);
		conScoreValue.setScale(0.8f);

		// Starts from the stored high score; makeRain later overwrites this text during a
		// count-up.
		highScoreLabel = new Label(Settings.get().getHighScore()+"", skin, "highscore");
		conHighScore = new Container<Label>(highScoreLabel);
		conHighScore.setTransform(true);
		conHighScore.setOrigin(conHighScore.getWidth()/2, conHighScore.getHeight()/2);

		lightImage = new LightImage();
		lightImageHightScore = new LightImage();
		lightImageHightScore.setColor(Color.WHITE);
		item1.setOrigin(Align.center);

		for(int i=1; i<=5; i++){
			Image image = new Image(CoreAssets.getInstance().getSkin(), "combo"+i);
			comboList.put(String.valueOf(i), image);
		}
		pauseButton.setOrigin(pauseButton.getWidth()/2, pauseButton.getHeight()/2);
		pauseButton.setAlign(Align.center);

		adsButton = new Image(skin, "colorringsads");
		adsButton.setOrigin(Align.center);
		adsButton.setVisible(false);
		adsButton.addListener(new ClickListener(){
			// Only the first pointer grows the button by 0.2. Returning true claims the touch, so
			// touchUp is delivered.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer==0){
					adsButton.addAction(Actions.scaleBy(0.2f, 0.2f, 0.05f,
						Interpolation.exp5In));
					if (Settings.get().isSoundOn()) {
						screen.playButton();
					}
				}
				return true;
			}
			// scaleTo(1) returns the button to normal size. Each control call runs only when
			// getControl is non-null.
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer==0){
					adsButton.addAction(Actions.scaleTo(1f, 1f, 0.05f,
							Interpolation.exp5Out));
					if(MainGame.getInstance().getControl()!=null){
						MainGame.getInstance().getControl().showDownloadLink();
					}
					if(MainGame.getInstance().getControl()!=null){
						MainGame.getInstance().getControl().logEvent("Game play", "click",
								"Click to Merger ads");
					}
				}
			}
		});
		// Loops forever: wait 10 s, grow to 1.2 over 1 s, then shrink back to 1 over 1 s.
		adsButton.addAction(Actions.forever(Actions.sequence(Actions.delay(10), Actions.scaleTo(1.2f, 1.2f, 1f, Interpolation.exp10), Actions.scaleTo(1f, 1f, 1f, Interpolation.exp10)))) ;

		// These positions are repeated in resetGame, so change both places together.
		conScoreTitle.setPosition(getWidth()/2, getHeight()-conScoreTitle.getHeight()-80);
		conScoreValue.setPosition(getWidth()/2-conScoreValue.getWidth()/2, getHeight()/2-70);
		item1.setPosition(50, getHeight()/2-item1.getHeight()/2);
		conHighScore.setPosition(item1.getX()+item1.getWidth()+40, getHeight()/2-conHighScore.getHeight()/2);
		pauseButton.setPosition(getWidth()-pauseButton.getWidth()-100, getHeight()/2-pauseButton.getHeight()/2);
		adsButton.setPosition(100, pauseButton.getY()+pauseButton.getHeight()/2-adsButton.getHeight()/2);

		// Centres the combo glow on the score value, then raises it by 50.
		lightImage.setPosition(conScoreValue.getX()+conScoreValue.getWidth()/2-lightImage.getWidth()/2, conScoreValue.getY()+conScoreValue.getHeight()/2-lightImage.getHeight()/2+50);
		// Centres the high score glow across the bar, 150 above the combo glow.
		lightImageHightScore.setPosition(getWidth()/2-lightImageHightScore.getWidth()/2, lightImage.getY()+150);

		pGroup = new LightParticleGroup(conScoreValue.getX()+conScoreValue.getWidth()/2, conScoreValue.getY()+conScoreValue.getHeight()/2);

		// Takes this group's size, so it must be created after super.setSize.
		pRainGroup = new RainParticleGroup(this);

		// Children draw in the order they are added, so the rain draws over these. Actors added
		// later (glows, particles, combo images) draw over the rain.
		addActor(pauseButton);
		addActor(conScoreValue);
		addActor(conScoreTitle);
		addActor(item1);
		addActor(conHighScore);
		addActor(adsButton);
		addActor(pRainGroup);
		// These overlays cover the buttons, so touch is turned off on them to let taps through.
		pRainGroup.setTouchable(Touchable.disabled);
		lightImage.setTouchable(Touchable.disabled);
		lightImageHightScore.setTouchable(Touchable.disabled);

		// With no stored high score the cup and its number stay hidden until resetGame finds one
		// above zero.
		if(Settings.get().getHighScore()==0){
			item1.setVisible(false);
			conHighScore.setVisible(false);
		}
		pauseButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer==0){
					screen.playButton();
					pauseButton.addAction(Actions.scaleBy(0.2f, 0.2f, 0.05f,
						Interpolation.exp5In));
				}
				return true;
			}
			// scaleBy(-0.2) undoes the growth from touchDown. The pause screen opens for any
			// pointer, because that call sits outside the pointer check.
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(pointer==0){
					pauseButton.addAction(Actions.scaleBy(-0.2f, -0.2f, 0.05f,
							Interpolation.exp5Out));
				}
				screen.showPauScreen();
			}
		});
	}


	/**
	 * Sets the label at once with no count-up, and writes the high score to Settings when the new
	 * value is higher. For example, resetGame's setScore(0) never changes it.
	 */
	public void setScore(long s){
		scoreValue = s;
		scoreValueLabel.setText(String.valueOf(scoreValue));
		if(scoreValue>Settings.get().getHighScore()) {
			Settings.get().setHighScore(scoreValue);
		}
	}

	public void addScore(long p, int numberCombo){
		final long oldScore= scoreValue;
		final long newScore= oldScore+ p;
		scoreValue = scoreValue+ p;
		// Needs all three conditions, so the glow and sound happen once per game and never on a
		// first play.
		if(newScore > Settings.get().getHighScore() && !isHighScore && !Settings.get().isFirstTime()){
			isHighScore= true;
			addActor(lightImageHightScore);
			lightImageHightScore.clearActions();
			// Resets scale, fades in over 1 s, then loops: wait 0.4 s, fade to 0.4 alpha, shrink
			// by 0.3, grow back.
			lightImageHightScore.addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions.alpha(1, 1), Actions.forever(Actions.sequence(Actions.delay(0.4f), Actions.alpha(0.4f,1),Actions.scaleBy(-0.3f, -0.3f,1),Actions.scaleBy(0.3f, 0.3f,1)))));
			if(Settings.get().isSoundOn()){
				sSwap.play(1, 1, 0);
			}
		}
		// An interrupt ends the running count, so only the newest count posts values.
		if(oldThread!=null && oldThread.isAlive())
			oldThread.interrupt();
		// counts the displayed score up to the new value
		oldThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Worked example for p = 10: timeOut is 160 and step is 10*5/100+1 = 1. That gives
				// ten updates, one every 60 ms. For p = 400: step is 21, timeOut 4 gives a
				// negative timeRun, so about twenty updates come 10 ms apart.
				long timeOut = 1600/(newScore-oldScore);
				long step = (newScore-oldScore)*5/100+1;
				// The last i can overshoot newScore by up to step-1; the posted check below caps
				// the shown value.
				for(long i=oldScore+1; i<newScore+step; i=i+step){
					final String value= i+"";
					long timeRun = timeOut-100;
					try {
						if(timeRun>0)
							Thread.sleep(timeRun);
						else
							Thread.sleep(10);
					} catch (InterruptedException e) {
						// Returning on interrupt stops a superseded count from posting values and
						// from starting rain.
						return;
					}
					// The label is changed on the render thread through postRunnable, not from
					// this worker thread.
					Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// scoreValue is read when the runnable runs, so a later addScore may
						// already have raised the cap.
						if(Long.parseLong(value)>scoreValue )
							scoreValueLabel.setText(""+scoreValue);
						else
							scoreValueLabel.setText(value);
						}
					});
				}
				// isHighScore stays set until resetGame, so every later non-combo count that runs
				// to the end starts rain again.
				if(numberCombo<=1 && isHighScore)
					makeRain(oldScore, newScore);
			}
		});
		oldThread.start();
		// The combo effect starts at once on the calling thread while the count runs in the
		// background.
		if(numberCombo>1){
			startCombo(numberCombo, oldScore, newScore);
		}
	}

	public void startCombo(int numberCombo, long oldScore, long newScore){
		Color color= Color.BLACK;
		final Image combo;
		// Calling addActor on a current child removes it and adds it again, which moves the glow
		// and particles to the top of the draw order.
		addActor(lightImage);
		addActor(pGroup);

		// Counts 2 to 6 each get their own colour. Any other count keeps black.
		switch (numberCombo) {
			case 2:
				color= Color.valueOf("39b9b4");
				break;
			case 3:
				color= Color.valueOf("4eb939");
				break;
			case 4:
				color= Color.valueOf("394bb9");
				break;
			case 5:
				color= Color.valueOf("9c4dc9");
				break;
			case 6:
				color= Color.valueOf("c94d9c");
				break;

			default:
				break;
		}
		pGroup.setColorBlend(color);
		lightImage.setColor(color);
		lightImage.clearActions();
		pGroup.clearActions();
		// Sets scale to 1, fades in over 0.2 s, then pulses forever, shrinking by 0.3 and growing
		// back, each over 0.4 s.
		lightImage.addAction(Actions.sequence(Actions.scaleTo(1f, 1f), Actions.alpha(1f, 0.2f), Actions.parallel(Actions.forever(Actions.sequence(Actions.scaleBy(-0.3f, -0.3f, 0.4f), Actions.scaleBy(0.3f, 0.3f, 0.4f))))));
		// The particles stay opaque for 1 s, fade out over 1 s and are removed. The glow then
		// scales to 1 while fading over 1 s and is removed.
		pGroup.addAction(Actions.sequence(Actions.alpha(1f), Actions.delay(1f), Actions.alpha(0f, 1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				pGroup.remove();
				lightImage.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1f, 1f, 1f, Interpolation.sine), Actions.alpha(0, 1f)), Actions.run(new Runnable() {
					@Override
					public void run() {
						lightImage.remove();
					}
				})));
			}
		})));
		if(numberCombo>1){
			combo = comboList.get(String.valueOf(numberCombo-1));
			// Starts just below the bar. It pops from 0.1 scale, holds, and fades while moving up
			// 80 over 2 s.
			combo.setPosition(getWidth()/2- combo.getWidth()/2, -combo.getHeight());
			combo.setOrigin(Align.center);
			combo.addAction(Actions.sequence(Actions.alpha(0), Actions.scaleTo(0.1f, 0.1f),Actions.parallel(Actions.sequence(Actions.parallel(Actions.alpha(1f, 0.5f,Interpolation.exp10Out),
																											Actions.scaleTo(1, 1, 0.4f, Interpolation.pow3Out)),
																							Actions.delay(0.8f), Actions.alpha(0f, 0.6f, Interpolation.exp10Out)), 
																	  Actions.moveBy( 0, 80,2f)),
													 Actions.run(new Runnable() {
														@Override
														public void run() {
															// clear drops the finished actions and listeners, so
															// the same map image can be reused cleanly on the
															// next combo.
															combo.clear();
															combo.remove();
														}
													}))
													 );
			addActor(combo);
			// Drawn above the glow and particles added just before it.
			combo.toFront();
		}
	}
	/**
	 * On the first call it moves the cup to the top centre and doubles the high score size. It
	 * moves the score title and value left to x = 150 and shrinks them, then floats the "new high
	 * score" image. Rain runs on every call.
	 */
	private void swapHighScore(int oldScore, int newScore) {
		if(!isSwrap){
			if (Settings.get().isSoundOn()) {
				sSwap.play(1, 1, 0);
			}
			isSwrap= true;
			item1.addAction(Actions.parallel(Actions.moveTo(Configurations.REAL_SCREEN_WIDTH/2f-item1.getWidth()/2, getHeight()-item1.getHeight()-40, 1, Interpolation.exp10Out), 
												Actions.scaleTo(1.2f, 1.2f, 1)));
			conHighScore.addAction(Actions.parallel(Actions.moveTo(Configurations.REAL_SCREEN_WIDTH/2f-conHighScore.getWidth()/2, getHeight()/2-100, 1, Interpolation.exp10Out), 
												Actions.scaleTo(2f, 2f, 1)));
			conScoreTitle.addAction(Actions.parallel(Actions.moveTo(150-conScoreTitle.getWidth()/2, getHeight()/2+10, 1, Interpolation.exp10Out), 
					Actions.scaleTo(0.7f, 0.7f, 1)));
			conScoreValue.addAction(Actions.parallel(Actions.moveTo(150-conScoreValue.getWidth()/2, getHeight()/2-scoreValueLabel.getHeight()/2, 1, Interpolation.exp10Out), 
				Actions.scaleTo(0.5f, 0.5f, 1)));
			// Tints the high score label to white over 2 s.
			highScoreLabel.addAction(Actions.color(Color.WHITE, 2));
			newHighScore.setPosition(getWidth()/2-newHighScore.getWidth()/2, -newHighScore.getHeight());
			addActor(newHighScore);
			newHighScore.addAction(Actions.sequence(Actions.alpha(0), Actions.scaleTo(0.1f, 0.1f),Actions.parallel(Actions.sequence(Actions.parallel(Actions.alpha(1f, 0.5f,Interpolation.exp10Out),
					Actions.scaleTo(1, 1, 0.4f, Interpolation.pow3Out)),
					Actions.delay(0.8f), Actions.alpha(0f, 0.6f, Interpolation.exp10Out)), 
					Actions.moveBy( 0, 80,2f)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							newHighScore.clear();
							newHighScore.remove();
						}
					})));
		}
		//Make it rain
		makeRain(oldScore, newScore);
	}

	/**
	 * Does nothing unless isHighScore is set. Otherwise it starts 200 rain particles, restarts the
	 * glow loop on the render thread, and counts the high score label from oldScore to newScore.
	 */
	public void makeRain(long oldScore, long newScore) {
		if(isHighScore ){
		pRainGroup.initAnimation(getWidth(), getHeight());
			// Posted, because the caller in addScore is the background count thread.
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					lightImageHightScore.clearActions();
					lightImageHightScore.addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions.alpha(1, 1), Actions.forever(Actions.sequence(Actions.delay(0.4f), Actions.alpha(0.4f,1),Actions.scaleBy(-0.3f, -0.3f,1),Actions.scaleBy(0.3f, 0.3f,1)))));

				}
			});
		// counts the displayed high score up to the new value
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				long timeOut = 1600/(newScore-oldScore);
				long step = (newScore-oldScore)*5/100+1;
				for(long i=oldScore+1; i<newScore+step; i=i+step){
					final String value= Math.min(i, newScore)+"";
					long timeRun = timeOut-100;
					try {
						if(timeRun>0)
							Thread.sleep(timeRun);
						else
							Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// Once resetGame clears isHighScore, any count still running stops
						// changing the label.
						if(isHighScore)
							highScoreLabel.setText(value);
						}
					});
				}
			}
		}).start();
		}
	}
	/**
	 * Returns the label text, which can lag scoreValue during a count-up.
	 */
	public String getScore(){
		return scoreValueLabel.getText()+"";
	}
	
	public void resetGame(boolean withAni){
		setScore(0);
		highScoreLabel.setText(Settings.get().getHighScore()+"");
		// Undoes the scale changes from swapHighScore at once; the positions are set again below.
		item1.addAction(Actions.scaleTo(1f, 1f));
		conHighScore.addAction(Actions.scaleTo(1f, 1f));
		conScoreTitle.addAction(Actions.scaleTo(0.8f, 0.8f));
		conScoreValue.addAction(Actions.scaleTo(0.8f, 0.8f));
		if(Settings.get().getHighScore()>0){
			item1.setVisible(true);
			conHighScore.setVisible(true);
		}
		// Clearing the flags lets the next game trigger the glow, sound and rain again.
		isSwrap=false;
		isHighScore=false;
			conScoreTitle.setPosition(getWidth()/2, getHeight()-conScoreTitle.getHeight()-80);
			conScoreValue.setPosition(getWidth()/2-conScoreValue.getWidth()/2, getHeight()/2-70);
			item1.setPosition(50, getHeight()/2-item1.getHeight()/2);
			conHighScore.setPosition(item1.getX()+item1.getWidth()+40, getHeight()/2-conHighScore.getHeight()/2);
			pauseButton.setPosition(getWidth()-pauseButton.getWidth()-100, getHeight()/2-pauseButton.getHeight()/2);
		// The glow is taken off the bar; addScore adds it back on the next high score.
		lightImageHightScore.clearActions();
		lightImageHightScore.remove();
	}

	public void saveData(GameData data){
		// Stores the real score, not the label text, which may still be counting up.
		data.score= String.valueOf(scoreValue);
	};
	
	public void loadData(GameData data){
		// Goes through setScore, so the loaded score shows at once and can raise the stored high
		// score.
		setScore(Integer.parseInt(data.score));
		
	};
	
	/**
	 * Hiding makes the pause button fully transparent and ignores taps; showing sets alpha back to
	 * 1 and re-enables touch.
	 */
	public void hideFeature(boolean hide){
		if(hide){
			pauseButton.getColor().a=0;
			pauseButton.setTouchable(Touchable.disabled);
		}	
		else{
			pauseButton.getColor().a=1;
			pauseButton.setTouchable(Touchable.enabled);
			pauseButton.addAction(Actions.alpha(1, 1));
		}
	}

}
