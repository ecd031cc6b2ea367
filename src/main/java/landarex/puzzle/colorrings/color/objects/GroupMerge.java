/*
 * Runs a 5-by-6 merge board as a scene2d Group. Cells hold power-of-two values, come from
 * per-power pools, and sit in a shared map whose key is the column digit followed by the row
 * digit. A press picks a start cell, and drags extend or backtrack a chain through neighbouring
 * cells. On release the chain's sum becomes one cell, cells above drop into the gaps, the top
 * refills with random values and the board is checked for a remaining move. draw() paints chain
 * lines before the clipped children, while an idle timer, hint pulses and a scripted tutorial
 * guide the player.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.utils.Configurations;
import landarex.puzzle.colorrings.utils.Helper;
import landarex.puzzle.colorrings.utils.Settings;

public class GroupMerge extends Group {
	/**
	 * Pools keyed "1" to "19" by exponent; getNewCell picks one from the exponent of the value it
	 * needs. The field is static and each constructor call replaces it.
	 */
	public static HashMap<String, Pool<GroupCell>> listGroupCellPool;
	/**
	 * Board state keyed by column then row, so column 2, row 3 is "23". It is static, so every
	 * instance shares it. Neighbour lookups past the edge build keys such as "-13" or "06" that
	 * are never in the map and return null.
	 */
	private static volatile HashMap<String, GroupCell> matrixCell = new HashMap<String, GroupCell>();
	private Image handHint;
	/**
	 * The pair pulsed by showHintRings; the next touchDown stops their repeating pulse and sets
	 * both back to null.
	 */
	private GroupCell hint1, hint2;

	private float offsetX, offsetY;

	private PlayScreen parentScreen = null;
	/**
	 * -1 means no tutorial; 1 to 4 choose the scripted board startTutorial builds next, and 5 is
	 * reached after the fourth one.
	 */
	private int stepTutorial = -1;
	private Random random = new Random();
	private int counterScoreRings = 0;
	private boolean isShowVideoReward = false;
	private boolean isShowLevelUp = false;
	private int turnScoreCounter = 0;

	private Image smallline1, smallline2;

	private final int SIZE_COLUMN = 5;
	private final int SIZE_ROW = 6;

	private ShapeRenderer render;

	private GroupBot gBot;
	private GroupTop gTop;
	private GroupMerge root;
	private Skin skin;
	private GroupCell samplecell;
	/**
	 * Pointer position with the group's own position added, used by draw() as the loose end of the
	 * chain line.
	 */
	private Vector2 mouse = new Vector2();
	private Sound s_score;
	private Sound s_shake;
	private Sound s_start;
	private Sound s_hide;
	private Sound s_eat;
	private Sound s_maxchange;
	private Sound s_connect;
	/**
	 * Highest value reached on the board, starting at 8; a merge that passes it plays a sound and
	 * gives the new cell a larger bounce.
	 */
	private int boardMax = 8;
	/**
	 * Pixel gap between cells, used in every slot formula (cell width + delta) * index + offset.
	 */
	float delta = 20;

	/**
	 * The chain in touch order: the bottom is the first cell pressed, and the top is the cell most
	 * recently reached.
	 */
	private Stack<GroupCell> listCell = new Stack<GroupCell>();
	/**
	 * Idle timer, cleared on every accepted press and rescheduled by reStartTimer.
	 */
	Timer timer = new Timer();
	/**
	 * True from release until the merge settles; while it is set, touchDown ignores presses.
	 */
	private Boolean isBoardBlock = false;

	public GroupMerge(final GroupTop _top, GroupBot _bot, PlayScreen _parent) {
		root = this;
		parentScreen = _parent;
		skin = CoreAssets.getInstance().getSkin();
		render = new ShapeRenderer();
		gBot = _bot;
		gTop = _top;
		listGroupCellPool = new HashMap<String, Pool<GroupCell>>();

		// Creates pools for exponents 1 to 19; each new cell is built with its pool and the
		// exponent as its name.
		for (int i = 1; i < 20; i++) {
			final String name = i + "";
			listGroupCellPool.put(name, new Pool<GroupCell>() {
				@Override
				protected GroupCell newObject() {
					return new GroupCell(this, name);
				}

			});
		}
		// Taken only so initGui can read a cell's width when centring the grid; it is not put on
		// the board.
		samplecell = listGroupCellPool.get("1").obtain();

		// Must come after the pools are built, because initGui reads samplecell.
		initGui();

		s_score = CoreAssets.getInstance().getSound("sounds/score.mp3");
		s_shake = CoreAssets.getInstance().getSound("sounds/rung.mp3");
		s_start = CoreAssets.getInstance().getSound("sounds/start.mp3");
		s_hide = CoreAssets.getInstance().getSound("sounds/hide.mp3");
		s_eat = CoreAssets.getInstance().getSound("sounds/eat.wav");
		s_maxchange = CoreAssets.getInstance().getSound("sounds/maxchange.mp3");
		s_connect = CoreAssets.getInstance().getSound("sounds/connect.wav");
		if (Settings.get().isSoundOn()) {
			s_start.play(1f, 1, 0);
		}

		isShowVideoReward = false;

		// The hand is made untouchable so presses reach the cells beneath it.
		if (Settings.get().isShowTutotial()) {
			stepTutorial = 1;
			addActor(handHint);
			handHint.setTouchable(Touchable.disabled);
		}

		addListener(new InputListener() {
			// Starts a chain only for the first pointer and only while the board is unblocked.
			// Returning true makes scene2d send this pointer's drags and release to the listener.
			// A press that hits no cell returns false, so those later events are not delivered.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0 && !isBoardBlock) {
					timer.clear();
					// forever() builds RepeatActions, so removing only those stops the pulse and
					// leaves other actions running; each cell then eases back to full size.
					if (hint1 != null && hint2 != null) {
						for (Action action : hint1.getActions()) {
							if (action instanceof RepeatAction) {
								hint1.removeAction(action);
							}
						}
						hint1.addAction(Actions.scaleTo(1f, 1f, 0.5f));

						for (Action action : hint2.getActions()) {
							if (action instanceof RepeatAction) {
								hint2.removeAction(action);
							}
						}
						hint2.addAction(Actions.scaleTo(1f, 1f, 0.5f));
						hint1 = null;
						hint2 = null;
					}
					mouse.set(root.getX() + x, root.getY() + y);

					// A hit means the touch lies within half a cell width of the cell's centre, so
					// the corners of the square do not count.
					for (int col = 0; col < SIZE_COLUMN; col++) {
						for (int row = 0; row < SIZE_ROW; row++) {
							GroupCell cell = matrixCell.get("" + col + row);
							if (cell != null) {
								Vector2 pos1 = new Vector2(cell.getX() + cell.getWidth() / 2, cell.getY() + cell.getHeight() / 2);
								Vector2 pos2 = new Vector2(x, y);
								float center1 = cell.getWidth() / 2;
								if (Helper.distance(pos1, pos2) < center1) {
									cell.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f, Interpolation.sine)));
									listCell.push(cell);
									if (Settings.get().isSoundOn()) {
										s_connect.play(1f, 0.5f, 0);
									}
									if (Settings.get().isShowTutotial()) {
										handHint.setVisible(false);
									}
									return true;
								}
							}
						}
					}
				}

				return false;
			}

			// Extends or backtracks the chain. Only the 3-by-3 block around the chain's last cell
			// is searched, so diagonal steps count. The first cell found under the pointer decides
			// the outcome.
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer == 0) {
					mouse.set(root.getX() + x, root.getY() + y);
					GroupCell target = listCell.peek();
					if (listCell.size() > 0 || target != null) {
						Vector2 pos12 = new Vector2(target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2);
						Vector2 pos22 = new Vector2(x, y);
						// Nothing changes while the pointer is still over the last cell.
						if (!(Helper.distance(pos12, pos22) < target.getWidth() / 2)) {
							// The name must be exactly the two-digit board key for the column and
							// row to be recovered.
							if (target.getName() != null && target.getName().length() == 2) {
								int col = Integer.parseInt(target.getName().charAt(0) + "");
								int row = Integer.parseInt(target.getName().charAt(1) + "");
								for (int c = col - 1; c <= col + 1; c++) {
									for (int r = row - 1; r <= row + 1; r++) {
										GroupCell cell = matrixCell.get("" + c + r);

										if (cell != null && cell != target) {
											Vector2 pos1 = new Vector2(cell.getX() + cell.getWidth() / 2, cell.getY() + cell.getHeight() / 2);
											Vector2 pos2 = new Vector2(x, y);
											float center1 = cell.getWidth() / 2;
											if (Helper.distance(pos1, pos2) < center1) {

												// Backtracking: with chain A,B,C,D, moving onto B
												// pops D, C and B, then pushes B back, which leaves
												// A,B.
												if (listCell.search(cell) != -1) {
													while (listCell.pop() != cell)
														;
													listCell.push(cell);
													// Pitch rises with chain length: 2 cells gives 0.6
													// and 10 cells gives 1.0.
													float pitch = listCell.size() * 1.5f / 30 + 0.5f;
													if (Settings.get().isSoundOn()) {
														s_connect.play(1f, pitch, 0);
													}
												} else {
													int temp = 0;
													for (GroupCell o : listCell) {
														temp += o.getLabelValue();
													}
													// A cell joins if its value equals the last cell's,
													// or if it is double that value and the chain's sum
													// already reaches it. With chain 2,2 (sum 4) a 4 is
													// accepted; with a lone 2 (sum 2) a 4 is refused.
													if (cell.getLabelValue() == target.getLabelValue() || (temp >= cell.getLabelValue() && cell.getLabelValue() == target.getLabelValue() * 2)) {
														cell.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f, Interpolation.sine)));
														listCell.push(cell);
														float pitch = listCell.size() * 1.5f / 30 + 0.5f;
														if (Settings.get().isSoundOn()) {
															s_connect.play(1f, pitch, 0);
														}
														// Returning here means at most one cell is added per
														// drag event.
														return;
													}
												}
											}
										}
									}
								}
							} else System.out.println("This name of cell has problem");
						}
					}
				}
			}

			// Ends the chain. Two or more cells become a single cell, while one cell just clears
			// the chain. In both cases the idle timer restarts.
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Settings.get().isShowTutotial()) {
					handHint.setVisible(true);
				}

				if (pointer == 0) {
					// Blocks new presses until the release work below settles.
					isBoardBlock = true;
					if (listCell.size() > 1) {
						if (Settings.get().isShowTutotial()) {
							handHint.setVisible(false);
						}

						// The chain is copied out so listCell is empty and draw() stops painting
						// lines.
						Stack<GroupCell> cellsDelete = new Stack<GroupCell>();
						cellsDelete.addAll(listCell);
						listCell.clear();

						int total = 0;
						for (GroupCell o : cellsDelete) {
							total += o.getLabelValue();
						}
						// The merged cell takes the position and name of the last cell in the
						// chain.
						final GroupCell cell1 = cellsDelete.pop();
						// The sum is rounded down to a power of two: 2+2+2 = 6 gives 4, and 2+2+4
						// = 8 gives 8.
						final GroupCell cell = getNewCell(normalValue(total));
						// The score uses the raw sum, not the rounded value.
						gTop.addScore(total, 1);
						cell.setPosition(cell1.getX(), cell1.getY());

						cell.setName(cell1.getName());
						matrixCell.put(cell.getName(), cell);
						root.addActor(cell);
						cell.toFront();
						if (normalValue(total) > boardMax) {
							boardMax = normalValue(total);
							if (Settings.get().isSoundOn()) {
								s_maxchange.play(1f, 1f, 0);
							}
							cell.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.3f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sine)));
						}
						if (Settings.get().isSoundOn()) {
							// The eat sound is posted to run on the application thread before the
							// next frame.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									s_eat.play(1f, 1f, 0);
								}
							});
						}
						cell1.free();
						for (GroupCell o : cellsDelete) {
							matrixCell.remove(o.getName());
						}

						// After the last scripted tutorial merge, the hand is removed and the top
						// and bottom bars are shown again on the next frame.
						if (stepTutorial == 5) {
							handHint.remove();
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									gBot.hideFeature(false);
									gBot.highLight();
									gBot.toFront();
									gTop.hideFeature(false);
								}
							});
							stepTutorial = -1;
						}

						// Tutorial boards never refill: after one second every cell is freed, the
						// map is emptied and the next scripted board is built.
						if (Settings.get().isShowTutotial()) {
							root.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
								@Override
								public void run() {
									for (GroupCell o : matrixCell.values()) {
										o.free();
									}
									handHint.setVisible(false);
									matrixCell.clear();
									startTutorial();
								}
							})));
						} else {
							/*** Dua cac cell tren xuong ***/
							for (int col = 0; col < SIZE_COLUMN; col++) {
								for (int row = 0; row < SIZE_ROW; row++) {
									// Rows are scanned bottom to top. Each empty slot pulls down
									// the nearest filled cell above it in the same column,
									// renaming it and sliding it over 1 + row/10 seconds, so
									// higher rows arrive slightly later.
									if (matrixCell.get("" + col + row) == null) {
										int row1 = row;
										// For a column with nothing above, row1 reaches 6; the
										// lookup of a key like "06" gives null, and the bound
										// check then ends the loop.
										while (matrixCell.get("" + col + row1) == null && row1 < SIZE_ROW) {
											row1++;
										}
										if (row1 < SIZE_ROW) {
											GroupCell cell2 = matrixCell.get("" + col + row1);
											matrixCell.remove("" + col + row1);
											matrixCell.put("" + col + row, cell2);
											cell2.setName("" + col + row);
											cell2.addAction(Actions.moveTo((cell2.getWidth() + delta) * (col) + offsetX, (delta + cell2.getWidth()) * (row) + offsetY, 1f + row / 10f, Interpolation.exp10Out));
										}
									}
								}
							}

							/*** Thay the cac cell mat tren bang bang cac cell moi ngau nien ***/
							for (int col = 0; col < SIZE_COLUMN; col++) {
								for (int row = 0; row < SIZE_ROW; row++) {
									// Every slot still empty after the drop gets a random cell.
									// Each one is placed at row 9's height and added on the next
									// frame, then slides down into its row.
									if (matrixCell.get("" + col + row) == null) {
										final GroupCell cellNew = getNewCell();
										cellNew.clearActions();
										cellNew.setName("" + col + row);
										matrixCell.put("" + col + row, cellNew);
										final int colIndex = col;
										final int rowIndex = row;
										Gdx.app.postRunnable(new Runnable() {
											@Override
											public void run() {
												cellNew.setPosition((cellNew.getWidth() + delta) * colIndex + offsetX, (cellNew.getWidth() + delta) * 9 + offsetY);
												cellNew.addAction(Actions.moveTo((cellNew.getWidth() + delta) * colIndex + offsetX, (cellNew.getWidth() + delta) * (rowIndex) + offsetY,
														0.8f + rowIndex / 10f, Interpolation.exp10Out));
												root.addActor(cellNew);
											}
										});
									}
								}
							}

							// Runs right after the map is refilled and does not wait for the
							// animations, since it reads only the map.
							GroupMerge.this.checkBoard();
						}

						// Each consumed cell is pointed at the merged cell through setTarget.
						for (GroupCell c : cellsDelete) {
							c.setTarget(cell);
						}

						// Input is unblocked half a second after the merge.
						root.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
							@Override
							public void run() {
								synchronized (GroupMerge.this.isBoardBlock) {
									GroupMerge.this.isBoardBlock = false;
								}
							}
						})));
					} else {
						listCell.clear();
						isBoardBlock = false;
					}

					GroupMerge.this.reStartTimer();
				}

			}
		});
	}

	/**
	 * While a chain exists, the sprite batch is ended so ShapeRenderer can draw 12-pixel lines
	 * between successive chain cells, plus a line from the last cell to the pointer. The batch is
	 * then resumed. Children are drawn clipped to the group's bounds, so anything outside the
	 * board area is not shown.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (listCell.size() > 0) {
			batch.end();
			render.setProjectionMatrix(getStage().getCamera().combined);
			render.begin(ShapeRenderer.ShapeType.Filled);
			render.setAutoShapeType(true);
			if (listCell.size() > 1) {
				for (int i = 0; i < listCell.size() - 1; i++) {
					GroupCell cell1 = listCell.get(i);
					GroupCell cell2 = listCell.get(i + 1);
					// Cell positions are local, so the group's position is added to reach the
					// stage coordinates used by the camera's projection.
					render.rectLine(getX() + cell1.getX() + cell1.getWidth() / 2, getY() + cell1.getY() + cell1.getHeight() / 2, getX() + cell2.getX() + cell2.getWidth() / 2,
							getY() + cell2.getY() + cell2.getHeight() / 2, 12, cell1.getColorCode(), cell1.getColorCode());
				}
			}

			GroupCell cell1 = listCell.get(listCell.size() - 1);
			render.rectLine(getX() + cell1.getX() + cell1.getWidth() / 2, getY() + cell1.getY() + cell1.getHeight() / 2, mouse.x, mouse.y, 12f, cell1.getColorCode(), cell1.getColorCode());
			render.end();
			batch.begin();
		}

		// Flushing before the scissor is set keeps earlier batched sprites from being clipped.
		batch.flush();
		if (clipBegin(this.getX(), this.getY(), this.getWidth(), this.getHeight())) {
			this.applyTransform(batch, computeTransform());
			this.drawChildren(batch, parentAlpha);
			this.resetTransform(batch);
			batch.flush();
			this.clipEnd();
		}
	}

	@Override
	public void act(float delta) {

		super.act(delta);

	}

	private void initGui() {
		// The board takes the screen height left between the top and bottom bars.
		setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT - gBot.getHeight() - gTop.getHeight());
		handHint = new Image(skin, "hand");
		smallline1 = new Image(skin, "smallline");
		smallline2 = new Image(skin, "smallline");

		smallline1.setPosition(getWidth() / 2 - smallline1.getWidth() / 2, 0);
		smallline2.setPosition(getWidth() / 2 - smallline1.getWidth() / 2, getHeight() - smallline2.getHeight() / 2);

		addActor(smallline1);
		addActor(smallline2);

		// Centres the grid. It is 5 cell widths plus 4 gaps wide, and half of the remaining width
		// is the left margin. Rows also use the cell width, so cells are treated as square.
		offsetX = getWidth() / 2 - (samplecell.getWidth() * SIZE_COLUMN + delta * (SIZE_COLUMN - 1)) / 2;
		offsetY = getHeight() / 2 - (samplecell.getWidth() * SIZE_ROW + delta * (SIZE_ROW - 1)) / 2;
	}

	/**
	 * Returns true as soon as any cell has an equal-valued neighbour in its 3-by-3 block.
	 * Otherwise every cell pulses row by row from the bottom, 0.3 s apart, and the game-over
	 * screen is shown after 3.5 s. Only equal pairs are tested here, not the doubled-value join
	 * that dragging also allows.
	 */
	private boolean checkBoard() {
		for (int col = 0; col < SIZE_COLUMN; col++) {
			for (int row = 0; row < SIZE_ROW; row++) {
				if (checkAround(col, row) != null) {
					return true;
				}
			}
		}

		for (int row = 0; row < SIZE_ROW; row++) {
			for (int col = 0; col < SIZE_COLUMN; col++) {
				GroupCell cell = matrixCell.get("" + col + row);
				if (cell != null) {
					cell.addAction(Actions.sequence(Actions.delay(row * 0.3f + 0.1f), Actions.scaleTo(1.5f, 1.5f, 0.5f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.5f, Interpolation.sine)));
				}
			}
		}

		addAction(Actions.sequence(Actions.delay(3.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				GroupMerge.this.parentScreen.showGameOver();
			}
		})));

		return false;
	}

	/**
	 * Returns the first neighbour in any of the 8 directions whose value matches the cell at
	 * col,row, scanning the left column first. Returns null for an empty slot or when no neighbour
	 * matches.
	 */
	public GroupCell checkAround(int col, int row) {
		GroupCell cell1 = matrixCell.get("" + col + row);

		if (cell1 != null) {
			for (int c = col - 1; c <= col + 1; c++) {
				for (int r = row - 1; r <= row + 1; r++) {
					GroupCell cell2 = matrixCell.get("" + c + r);
					if (cell2 != null && cell2 != cell1) {
						if (cell2.getLabelValue() == cell1.getLabelValue()) {
							return cell2;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Frees every cell, empties the map, deals a full board of random cells that drop in from row
	 * 9's height, and restarts the idle timer.
	 */
	public void resetGame(boolean isShuffle) {
		boardMax = 8;                            //1st round the max is 8
		for (int col = 0; col < SIZE_COLUMN; col++) {
			for (int row = 0; row < SIZE_ROW; row++) {
				GroupCell cell = matrixCell.get("" + col + row);
				if (cell != null) {
					cell.free();
				}
			}
		}
		matrixCell.clear();

		// getNewCell reads the map as it fills, using the lowest exponent present as its floor, so
		// the first dealt value decides the rest. A first 8 makes every later cell 8, while a
		// first 2 keeps 2, 4 and 8 possible.
		for (int col = 0; col < SIZE_COLUMN; col++) {
			for (int row = 0; row < SIZE_ROW; row++) {
				if (matrixCell.get("" + col + row) == null) {
					final GroupCell cellNew = getNewCell();
					cellNew.clearActions();
					cellNew.setName("" + col + row);
					matrixCell.put("" + col + row, cellNew);
					final int colIndex = col;
					final int rowIndex = row;
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							cellNew.setPosition((cellNew.getWidth() + delta) * colIndex + offsetX, (cellNew.getWidth() + delta) * 9 + offsetY);
							cellNew.addAction(Actions.moveTo((cellNew.getWidth() + delta) * colIndex + offsetX, (cellNew.getWidth() + delta) * (rowIndex) + offsetY,
									0.8f + rowIndex / 10f, Interpolation.exp10Out));
							root.addActor(cellNew);
						}
					});
				}
			}
		}
		reStartTimer();
	}

	/**
	 * Highlights the bottom bar every 30 s, first after 30 s. touchDown clears the timer, so only
	 * idle time counts; touchUp, resetGame and loadData restart it.
	 */
	public void reStartTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		timer.clear();
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				gBot.highLight();
			}
		}, 30f, 30f);
	}

	/**
	 * Writes each cell's board key and value into gameData.listCells.
	 */
	public void saveData(GameData gameData) {
		for (GroupCell o : matrixCell.values()) {
			gameData.listCells.put(o.getName(), o.getLabelValue());
		}
	}

	/**
	 * Rebuilds the board from saved key/value pairs, reading each key as a column digit then a row
	 * digit. It raises boardMax to the largest saved value. Each cell starts at row 9's height,
	 * and its slide and stage insertion run on the next frame.
	 */
	public void loadData(GameData gameData) {
		boardMax = 8;
		for (Map.Entry<String, Integer> entry : gameData.listCells.entrySet()) {
			final GroupCell ocell = getNewCell(entry.getValue());
			boardMax = boardMax > entry.getValue() ? boardMax : entry.getValue();

			final int c = Integer.parseInt("" + entry.getKey().charAt(0));
			final int r = Integer.parseInt("" + entry.getKey().charAt(1));
			ocell.setPosition((ocell.getWidth() + delta) * c + offsetX, (ocell.getWidth() + delta) * 9 + offsetY);
			ocell.setName("" + c + r);
			matrixCell.put("" + c + r, ocell);

			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					ocell.addAction(Actions.moveTo((ocell.getWidth() + delta) * c + offsetX, (ocell.getWidth() + delta) * r + offsetY, 0.8f + r / 10f, Interpolation.exp10Out));
					root.addActor(ocell);
				}
			});
		}
		reStartTimer();
	}

	/**
	 * Draws a random value from the range set by the current board.
	 */
	public GroupCell getNewCell() {
		return getNewCell(null);
	}

	/**
	 * With a value given, the cell keeps that value and its pool comes from the value's exponent.
	 * Without one, an exponent is drawn at random between bounds taken from the board.
	 */
	public GroupCell getNewCell(Integer value) {
		int num, pow;
		if (value != null) {
			num = value;
			pow = getPow(num);
		} else {
			int powMin = -1;
			int powMax = 3;
			if (matrixCell.size() > 0) {
				for (Map.Entry<String, GroupCell> entry : matrixCell.entrySet()) {
					int temp = getPow(entry.getValue().getLabelValue());
					if (powMax < temp) powMax = temp;
					if (powMin == -1) powMin = temp;
					if (powMin >= temp) powMin = temp;
				}
			}
			// The low end is the board's lowest, at most six below the high end, never under 1
			// and never above the high end. Above 7, the high end drops by one. An empty board
			// gives powers 1 to 3, so values 2, 4 or 8. A board with 1024 (power 10) allows up to
			// power 9.
			powMin = powMin > powMax - 6 ? powMin : powMax - 6;
			powMax = powMax > 7 ? powMax - 1 : powMax;
			powMax = powMax < 3 ? 3 : powMax;
			powMin = powMin <= 0 ? 1 : powMin;
			powMin = powMin > powMax ? powMax : powMin;
			// Example: board exponents 2 to 9 give a low end of max(2, 9 - 6) = 3 and a high end
			// of 8, so values from 8 to 256.
			pow = random.nextInt((powMax - powMin) + 1) + powMin;
			num = (int) Math.pow(2, pow);
		}

		// Pools exist only for exponents 1 to 19, so higher exponents reuse a pool ten lower.
		// Exponent 21 uses pool 11, while the label keeps the real value.
		while (pow >= 20) {
			pow -= 10;
		}

		GroupCell cell = listGroupCellPool.get("" + pow).obtain();
		cell.setLabelValue(num);
		return cell;
	}

	/**
	 * Returns the smallest exponent, at least 1, whose power of two is not below num: 8 gives 3, 6
	 * gives 3, and 1 or 2 give 1.
	 */
	public int getPow(int num) {
		int index;
		for (index = 1; (int) Math.pow(2, index) < num; index++) ;
		return index;
	}

	/**
	 * Lay gia tri theo layer
	 */
	public int normalValue(int num) {
		// Steps the exponent until 2^index passes num, then returns the power one below: 6 gives
		// 4, 8 gives 8, 1 gives 1.
		int index;
		for (index = 1; (int) Math.pow(2, index) <= num; index++) ;
		return (int) Math.pow(2, index - 1);
	}

	/**
	 * Pulses the first matching pair found, scanning column by column; the pulse lasts until the
	 * next touchDown. If no pair exists, no cell is given a pulse.
	 */
	public void showHintRings() {
		for (int col = 0; col < SIZE_COLUMN; col++) {
			for (int row = 0; row < SIZE_ROW; row++) {
				hint2 = checkAround(col, row);
				if (hint2 != null) {
					hint1 = matrixCell.get("" + col + row);
					hint1.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 1f, Interpolation.sine), Actions.scaleTo(1f, 1f, 1f, Interpolation.sine))));
					hint2.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 1f, Interpolation.sine), Actions.scaleTo(1f, 1f, 1f, Interpolation.sine))));
					return;
				}
			}
		}
	}

	/**
	 * Clears the game-over flag and sorts every cell by ascending value into row-major order,
	 * smallest at the bottom left. Each cell is renamed and slides to its new slot. It reads 30
	 * cells, so the map must hold a full board.
	 */
	public void sortBoard() {

		Settings.get().setGameOver(false);
		List<GroupCell> listCells = new ArrayList<>(matrixCell.values());
		Collections.sort(listCells, new SortCell());

		for (int row = 0; row < SIZE_ROW; row++) {

			for (int col = 0; col < SIZE_COLUMN; col++) {

				GroupCell item = listCells.get(row * SIZE_COLUMN + col);

				item.addAction(Actions.moveTo((item.getWidth() + delta) * col + offsetX, (item.getWidth() + delta) * row + offsetY, 1, Interpolation.exp10Out));

				item.setName("" + col + row);
				matrixCell.put("" + col + row, item);
			}
		}
	}

	/**
	 * Builds the scripted board for the current step, places its cells directly at their slots
	 * without the drop, loops the hand over the intended chain and advances stepTutorial. Step 1
	 * is two 2s, step 2 is 2,2,4 on a diagonal, step 3 is four 2s in row 3, and step 4 is
	 * 2,2,2,4,8 in row 3.
	 */
	public void startTutorial() {
		handHint.clearActions();
		if (stepTutorial == 1) {
			GroupCell _cell2 = getNewCell(2);
			_cell2.setPosition((_cell2.getWidth() + delta) * 2 + offsetX, (_cell2.getWidth() + delta) * (3) + offsetY);
			_cell2.setName("23");
			matrixCell.put("23", _cell2);
			addActor(_cell2);

			GroupCell _cell3 = getNewCell(2);
			_cell3.setPosition((_cell3.getWidth() + delta) * 2 + offsetX, (_cell3.getWidth() + delta) * (4) + offsetY);
			_cell3.setName("24");
			matrixCell.put("24", _cell3);
			addActor(_cell3);

			handHint.toFront();
			// The hand jumps to one cell height below the start cell, then eases to the same spot
			// under the end cell over 2 s, repeating forever.
			handHint.addAction(Actions.forever(Actions.sequence(Actions.moveTo(_cell3.getX(), _cell3.getY() - _cell3.getHeight()),
					Actions.moveTo(_cell2.getX(), _cell2.getY() - _cell2.getHeight(), 2f, Interpolation.exp5Out))));
			handHint.setVisible(true);
			stepTutorial++;
		} else if (stepTutorial == 2) {
			GroupCell _cell2 = getNewCell(2);
			_cell2.setPosition((_cell2.getWidth() + delta) * 1 + offsetX, (_cell2.getWidth() + delta) * (2) + offsetY);
			_cell2.setName("12");
			matrixCell.put("12", _cell2);
			addActor(_cell2);

			GroupCell _cell1 = getNewCell(2);
			_cell1.setPosition((_cell1.getWidth() + delta) * 2 + offsetX, (_cell1.getWidth() + delta) * (3) + offsetY);
			_cell1.setName("23");
			matrixCell.put("23", _cell1);
			addActor(_cell1);

			GroupCell _cell = getNewCell(4);
			_cell.setPosition((_cell.getWidth() + delta) * 3 + offsetX, (_cell.getWidth() + delta) * 4 + offsetY);
			_cell.setName("34");
			matrixCell.put("34", _cell);
			addActor(_cell);

			handHint.toFront();
			handHint.addAction(Actions.forever(Actions.sequence(Actions.moveTo(_cell2.getX(), _cell2.getY() - _cell2.getHeight()),
					Actions.moveTo(_cell.getX(), _cell.getY() - _cell.getHeight(), 2f, Interpolation.exp5Out))));
			handHint.setVisible(true);
			stepTutorial++;
		} else if (stepTutorial == 3) {
			GroupCell _cell2 = getNewCell(2);
			_cell2.setPosition((_cell2.getWidth() + delta) * 0 + offsetX, (_cell2.getWidth() + delta) * (3) + offsetY);
			_cell2.setName("03");
			matrixCell.put("03", _cell2);
			addActor(_cell2);

			GroupCell _cell1 = getNewCell(2);
			_cell1.setPosition((_cell1.getWidth() + delta) * 1 + offsetX, (_cell1.getWidth() + delta) * (3) + offsetY);
			_cell1.setName("13");
			matrixCell.put("13", _cell1);
			addActor(_cell1);

			GroupCell _cell = getNewCell(2);
			_cell.setPosition((_cell.getWidth() + delta) * 2 + offsetX, (_cell.getWidth() + delta) * 3 + offsetY);
			_cell.setName("23");
			matrixCell.put("23", _cell);
			addActor(_cell);

			GroupCell _cell3 = getNewCell(2);
			_cell3.setPosition((_cell3.getWidth() + delta) * 3 + offsetX, (_cell3.getWidth() + delta) * 3 + offsetY);
			_cell3.setName("33");
			matrixCell.put("33", _cell3);
			addActor(_cell3);

			stepTutorial++;

			handHint.setVisible(true);
			handHint.toFront();
			handHint.addAction(Actions.forever(Actions.sequence(Actions.moveTo(_cell2.getX(), _cell2.getY() - _cell2.getHeight()),
					Actions.moveTo(_cell3.getX(), _cell3.getY() - _cell3.getHeight(), 2f, Interpolation.exp5Out))));
		} else if (stepTutorial == 4) {
			GroupCell _cell2 = getNewCell(2);
			_cell2.setPosition((_cell2.getWidth() + delta) * 0 + offsetX, (_cell2.getWidth() + delta) * (3) + offsetY);
			_cell2.setName("03");
			matrixCell.put("03", _cell2);
			addActor(_cell2);

			GroupCell _cell1 = getNewCell(2);
			_cell1.setPosition((_cell1.getWidth() + delta) * 1 + offsetX, (_cell1.getWidth() + delta) * (3) + offsetY);
			_cell1.setName("13");
			matrixCell.put("13", _cell1);
			addActor(_cell1);

			GroupCell _cell = getNewCell(2);
			_cell.setPosition((_cell.getWidth() + delta) * 2 + offsetX, (_cell.getWidth() + delta) * 3 + offsetY);
			_cell.setName("23");
			matrixCell.put("23", _cell);
			addActor(_cell);

			GroupCell _cell3 = getNewCell(4);
			_cell3.setPosition((_cell3.getWidth() + delta) * 3 + offsetX, (_cell3.getWidth() + delta) * 3 + offsetY);
			_cell3.setName("33");
			matrixCell.put("33", _cell3);
			addActor(_cell3);

			// Chaining all five cells gives a sum of 18 (each joins as equal or double with enough
			// sum), which merges into 16.
			GroupCell _cell4 = getNewCell(8);
			_cell4.setPosition((_cell4.getWidth() + delta) * 4 + offsetX, (_cell4.getWidth() + delta) * 3 + offsetY);
			_cell4.setName("43");
			matrixCell.put("43", _cell4);
			addActor(_cell4);

			stepTutorial++;

			handHint.setVisible(true);
			handHint.toFront();
			handHint.addAction(Actions.forever(Actions.sequence(Actions.moveTo(_cell2.getX(), _cell2.getY() - _cell2.getHeight()),
					Actions.moveTo(_cell4.getX(), _cell4.getY() - _cell4.getHeight(), 2f, Interpolation.exp5Out))));

			// Step 4 also updates the tutorial and game-over settings.
			Settings.get().setTutotial();
			Settings.get().setGameOver(false);
		}
	}

	public void initTutorialBoard() {
	}

	public void showTut(boolean moveLeft) {}

	/**
	 * Orders cells by label value, ascending.
	 */
	class SortCell implements Comparator<GroupCell> {
		@Override
		public int compare(GroupCell o1, GroupCell o2) {
			return o1.getLabelValue() - o2.getLabelValue();
		}
	}
}
