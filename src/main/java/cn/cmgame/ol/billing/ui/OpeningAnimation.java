/*
 * Draws a full-screen splash: an optional yes/no sound prompt, then a timed logo sequence over a
 * rocker image, and finally reports the music choice to a StateListener and frees its images. A
 * Handler posts delayed tick messages. Each tick runs update, which advances phase and stage from
 * frameCounter, then asks for a redraw and schedules the next tick about 85 ms later. drawFrame
 * paints the current phase and is the only place frameCounter grows, so the sequence moves at the
 * pace of actual draws. Touches on the yes/no buttons set pressedButton and restart ticking, and
 * update reads that value through handleSoundChoice.
 */
package cn.cmgame.ol.billing.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import cn.cmgame.ol.billing.core.BillingSdk;
import cn.cmgame.ol.billing.core.StateListener;
import cn.cmgame.ol.billing.util.GraphicsCanvas;
import cn.cmgame.ol.billing.util.ScalableImage;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

import java.util.List;

public class OpeningAnimation extends View {

    public static final int HDPI_HEIGHT = 800;
    public static final int HDPI_WIDTH = 480;

    /**
     * Intent action and category that isCmgcHostApp uses to test whether this package declares a
     * matching activity.
     */
    private static final String ACTION_GAME_LAUNCH = "android.intent.action.CHINAMOBILE_OMS_GAME";
    private static final String CATEGORY_GAMES = "android.intent.category.CHINAMOBILE_GAMES";

    private static final int PHASE_INTRO = 0;
    private static final int PHASE_SOUND_ASK = 1;
    private static final int PHASE_ROCKER = 2;
    private static final int PHASE_END = 3;

    private static final int STAGE_LOGO = 0;
    private static final int STAGE_SPIN_IN = 1;
    private static final int STAGE_SPIN = 2;
    private static final int STAGE_LOGOS = 3;

    private static final int FRAMES_HOLD = 20;
    private static final long FRAME_DELAY_MS = 85;

    private static final int BUTTON_YES = -21;
	private static final int BUTTON_NO = -22;

	public static boolean sIsMusicOn = false;

    private int screenWidth;
    private int screenHeight;

    /**
     * loadImages overwrites this starting phase: PHASE_SOUND_ASK when the prompt is shown,
     * otherwise PHASE_ROCKER.
     */
    private int phase = PHASE_SOUND_ASK;
    private int frameCounter;
    /**
     * Pixel shift for logos in the spin table: -2 moves a logo down by twice this value and -4
     * moves it up by once this value. A -1 entry leaves the slot empty, since drawFrame has no
     * branch for it.
     */
    private int rockOffset = 3;
    /**
     * Spacing between prompt images and extra hit area around the buttons. setup multiplies it by
     * the splash scale and truncates the result, so 10 * 1.333 gives 13.
     */
    private int margin = 10;

    private Activity activity = null;
    private Resources resources = null;

    private MediaPlayer mediaPlayer;

    // Per-frame state of the three logos: >= 0 draws the rotating image,
    // -2, -3 and -4 draw the logo at different vertical offsets.
    private int[][] frameTable = {
    	{-1, -1, -1},
    	{-1,  0, -1},
    	{-1, -1, -1},
    	{-1,  0,  1},
    	{ 1, -1,  2},
    	{ 2,  0,  1},
    	{ 1, -1,  2},
    	{-1, -2,  0},
    	{ 0, -4, -1},
    	{-1, -3,  0},
    	{-2, -3, -1},
    	{-4, -3,  0},
    	{-3, -3, -1},
    	{-3, -3, -2},
    	{-3, -3, -3}
	};
	/**
	 * Sub-step of PHASE_ROCKER; update moves it from STAGE_LOGO through STAGE_SPIN_IN and
	 * STAGE_SPIN to STAGE_LOGOS.
	 */
	private int stage;

	private boolean landscape = false;
	private Bitmap screenBitmap;
	private GraphicsCanvas drawCanvas;
	private AnimationHandler handler;
    /**
     * Button code set by touches; zero means none, and update clears it after each sound-prompt
     * check.
     */
    private int pressedButton;
	private boolean showSoundAsk;
	/**
	 * While this is false, tick schedules no further ticks, so the loop stays idle until
	 * handleTouch restarts it.
	 */
	private boolean animating;
	/**
	 * Cleared at PHASE_END; any tick that runs after that only tears the view down.
	 */
	private boolean running = true;
	private ScalableImage[] logoImages;
	private ScalableImage backgroundImage;
	private ScalableImage soundAskImage;
	private ScalableImage gameTitleImage;
	private ScalableImage yesImage;
	private ScalableImage noImage;
	private ScalableImage yesHighlightImage;
	private ScalableImage noHighlightImage;
	private ScalableImage cmgcSmallLogoImage;
	private ScalableImage[] rotateImages;
	private ScalableImage cmgcLogoImage;
	private ScalableImage rockerImage;
	private StateListener finishListener;
	
	static boolean paused = false;
	
    /**
     * Creates a new OpeningAnimation
     * @param activity
     * @param listener
     */
    public OpeningAnimation(Activity activity, boolean hasSound, StateListener listener) {
        super(activity);
        setup(activity, hasSound, false, listener);
    }
    
    /**
     * Creates a new OpeningAnimation
     * @param activity
     * @param listener
     */
    public OpeningAnimation(Activity activity, StateListener listener) {
        super(activity);
        setup(activity, true, false, listener);
    }
    
    /**
     * Only stores the activity: no images load and no ticks are scheduled.
     */
    public OpeningAnimation(Activity activity) {
        super(activity);
        this.activity = activity;
    }
    
    public OpeningAnimation(Activity activity, boolean hasSound, boolean isWvga, StateListener listener) {
        super(activity);
        setup(activity, hasSound, isWvga, listener);
    }

    /**
     * Order matters here. setupScreen stores the splash scale that the margin line then reads, and
     * ScalableImage.appContext is set before loadImages creates any image. If the resources lookup
     * throws, resources stays null and landscape stays false; the later sound lookup runs inside a
     * try, so the sound is then skipped.
     */
    private void setup(Activity activity, boolean hasSound, boolean isWvga, StateListener listener) {
    	this.activity = activity;
    	ScalableImage.appContext = activity;
    	finishListener = listener;
    	
    	try {
    		PackageManager pm = activity.getPackageManager();
			resources = pm.getResourcesForApplication(activity.getApplicationInfo());
			Configuration config = activity.getResources().getConfiguration();
			landscape = (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
    	
    	setupScreen(isWvga);
    	
    	margin *= BillingSdk.getSplashScale();
    	
    	loadImages(50, hasSound, activity);
    	
        // Only when no activity in this package answers the launch action and category, a button
        // is added through Utils.addCmgcButton, and clicking it finishes the activity.
        if (!isCmgcHostApp()) {
	    	Utils.addCmgcButton(activity,
	    			ResourceLookup.getString("gc_billing_cmgc_game_tag"),
	    			new OnClickListener() {
				
						@Override
						public void onClick(View v) {
                            activity.finish();
						}
					});
        }
    }

	
    /**
     * Reads the display size and derives the splash scale as densityDpi / 240. At 320 dpi the
     * scale is 1.333, which is above 1, so 50 px is taken off the height. At 240 dpi the scale is
     * 1.0 and the height is not cut, or the scale is 0.7 when isWvga is set.
     */
    public void setupScreen(boolean isWvga) {
		DisplayMetrics display = new DisplayMetrics();

		Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(display);
		screenWidth = defaultDisplay.getWidth();
		screenHeight = defaultDisplay.getHeight();
		Utils.log("GameBillling", "Screen_Size="+screenWidth+"_"+screenHeight);
		float screenHeightScale = display.densityDpi / 240.0F;
		if (screenHeightScale > 1) {
			screenHeight -= 50;
		}
		float scale = (isWvga && 240 == display.densityDpi)
			? (float) (screenHeightScale * 0.7) : screenHeightScale;
		BillingSdk.setSplashScale(scale);
	}
    
    private boolean isCmgcHostApp() {
        Intent intent = new Intent(ACTION_GAME_LAUNCH);
        intent.addCategory(CATEGORY_GAMES);
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        String packageName = activity.getApplication().getPackageName();
        for (ResolveInfo ri : list) {
            if (ri.activityInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Chooses the first phase and whether ticking starts at once, then loads every asset inside a
	 * single try, so a failing load leaves that image and all later ones null. The first tick is
	 * posted after delay ms. In the prompt phase that tick runs update once and, with animating
	 * false, schedules nothing more until a touch.
	 */
	public void loadImages(int delay, boolean showSoundImages,
			Context context) {
    	showSoundAsk = showSoundImages;
    	if (!showSoundAsk) {
    		phase = PHASE_ROCKER;
    		animating = true;
    	} else {
    		phase = PHASE_SOUND_ASK;
    		animating = false;
    	}
    	try {
    		
    		logoImages = new ScalableImage[3];
    		logoImages[0] = ScalableImage.fromAsset("/OpeningAnimation/" + "g_logo_sp" + ".png");
    		logoImages[1] = ScalableImage.fromAsset("/OpeningAnimation/" + "g_logo_cmcc" + ".png");
    		logoImages[2] = ScalableImage.fromAsset("/OpeningAnimation/" + "g_logo_cp" + ".png");
    		
    		rotateImages = new ScalableImage[3];
    		rotateImages[0] = ScalableImage.fromAsset("/OpeningAnimation/" + "g_rotate_left" + ".png");
    		rotateImages[1] = ScalableImage.fromAsset("/OpeningAnimation/" + "g_rotate_mid" + ".png");
    		rotateImages[2] = ScalableImage.fromAsset("/OpeningAnimation/" + "g_rotate_right" + ".png");
    		
    		cmgcLogoImage = ScalableImage.fromAsset("/OpeningAnimation/" + "g_logo_cmgc" + ".png");
    		gameTitleImage = ScalableImage.fromAsset("/OpeningAnimation/" + "g_game_title" + ".png");
    		soundAskImage = ScalableImage.fromAsset("/OpeningAnimation/" + "g_sound_ask" + ".png");
    		yesImage = ScalableImage.fromAsset("/OpeningAnimation/" + "g_yes" + ".png");
    		noImage = ScalableImage.fromAsset("/OpeningAnimation/" + "g_no" + ".png");
    		yesHighlightImage = ScalableImage.fromAsset("/OpeningAnimation/" + "g_yes_hl" + ".png");
    		noHighlightImage = ScalableImage.fromAsset("/OpeningAnimation/" + "g_no_hl" + ".png");
    		cmgcSmallLogoImage = ScalableImage.fromAsset("/OpeningAnimation/" + "g_logo_cmgc_s" + ".png");
    		rockerImage = ScalableImage.fromAsset("/OpeningAnimation/" + "g_rocker" + ".png");
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
        handler = new AnimationHandler();
        handler.sleep(delay);
    }

    /**
     * Each field is null-checked before it is recycled and then set to null, and the media player
     * is stopped and released. A second call, from PHASE_END and again from the activity's
     * onDestroy, therefore finds nothing left to release.
     */
    public void recycleImages() {
        animating = false;
    	for (int i = 0; i < 3; i++) {
    		if (logoImages != null && logoImages[i] != null) {
    			logoImages[i].recycle();
    			logoImages[i] = null;
    		}
    		if (rotateImages != null && rotateImages[i] != null) {
    			rotateImages[i].recycle();
    			rotateImages[i] = null;
    		}
    	}
		if (screenBitmap != null && !screenBitmap.isRecycled())
			screenBitmap.recycle();

		if (backgroundImage != null)
			backgroundImage.recycle();
		if (soundAskImage != null)
			soundAskImage.recycle();
		if (cmgcLogoImage != null)
			cmgcLogoImage.recycle();
    	if (gameTitleImage != null)
    		gameTitleImage.recycle();
    	if (rockerImage != null)
    		rockerImage.recycle();
    	if (cmgcSmallLogoImage != null)
    		cmgcSmallLogoImage.recycle();
    	if (yesImage != null)
    		yesImage.recycle();
    	if (noImage != null)
    		noImage.recycle();
    	logoImages = null;
    	rotateImages = null;
    	backgroundImage = null;
    	soundAskImage = null;
    	yesImage = null;
    	noImage = null;
    	cmgcSmallLogoImage = null;
    	cmgcLogoImage = null;
    	gameTitleImage = null;
    	rockerImage = null;
    	screenBitmap = null;
    	drawCanvas = null;
    	
    	if (mediaPlayer != null) {
    		try {
	    		if (mediaPlayer.isPlaying()) {
	    			mediaPlayer.stop();
	    		}
	    		mediaPlayer.release();
	    		mediaPlayer = null;
    		} catch(Exception e) {
    			System.gc();
    		}
    	}
    	System.gc();
    }

    /**
     * Runs once per tick, before the redraw. Stage changes test frameCounter, which drawFrame
     * increments, so each stage lasts that many drawn frames: 8 for the logo, 3 for spin-in,
     * frameTable.length (15) for the spin and FRAMES_HOLD (20) for the final logos.
     */
    public void update() {
    	switch (phase) {
    	case PHASE_INTRO:
    		if (frameCounter >= FRAMES_HOLD) {
    			if (showSoundAsk) {
    				phase = PHASE_SOUND_ASK;
    			} else {
    				phase = PHASE_ROCKER;
    			}
    			frameCounter = 0;
    			pressedButton = 0;
    		}
    		break;
    	// Runs on every tick in this phase. With no button chosen, handleSoundChoice returns false
    	// and the phase holds. pressedButton is reset each time, so a single press is read only
    	// once.
    	case PHASE_SOUND_ASK:
    		if (showSoundAsk) {
    			if (handleSoundChoice()) {
    				phase = PHASE_ROCKER;
    			}
    		} else {
    			phase = PHASE_ROCKER;
    		}
    		frameCounter = 0;
    		pressedButton = 0;
    		break;
    	case PHASE_ROCKER:
    		// The opening sound is created on the first rocker tick when music was chosen. Any
    		// failure, such as a missing raw resource, is swallowed so the animation continues
    		// silently.
    		if (mediaPlayer == null && sIsMusicOn) {
    			try {
    				mediaPlayer = MediaPlayer.create(activity, resources.getIdentifier("opening_sound", "raw", activity.getPackageName()));
    				mediaPlayer.start();
    			} catch(Exception ex) {
    			}
    		}
    		switch (stage) {
    		case STAGE_LOGO:
    			if (frameCounter == 8) {
    				frameCounter = 0;
    				stage = STAGE_SPIN_IN;
    			}
    			break;
    		case STAGE_SPIN_IN:
    			if (frameCounter == 3) {
    				frameCounter = 0;
    				stage = STAGE_SPIN;
    			}
    			break;
    		case STAGE_SPIN:
    			if (frameCounter == frameTable.length) {
    				frameCounter = 0;
    				stage = STAGE_LOGOS;
    			}
    			break;
    		case STAGE_LOGOS:
    			if (frameCounter == FRAMES_HOLD) {
    				frameCounter = 0;
    				phase = PHASE_END;
    			}
    			break;
    		}
    		break;
    	// Stops the loop before calling the listener, which in GameOpenActivity starts the game
    	// and finishes the activity. destroySplash then frees the images and cancels pending
    	// ticks.
    	case PHASE_END:
    		running = false;
    		animating = false;
    		if (finishListener != null)
    			finishListener.onStateChanged(OpeningAnimation.sIsMusicOn);
    		destroySplash();
    		break;
    	}
    }
    
    private void clearCanvas(GraphicsCanvas g) {
    	g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
    }

    protected void onPause() {
    	paused = true;
        stopHandler();
    }
    
    public void onStart() {
    }
    
    /**
     * Restarts ticking with a fresh handler 50 ms later, and only after onPause has set the static
     * paused flag.
     */
    public void onResume() {
    	if (paused) {
	        handler = new AnimationHandler();
	        handler.sleep(50);
    	}
    }
    
    /**
     * Removing pending MSG_TICK messages and dropping the handler ends the tick loop; onResume
     * creates a new handler to restart it.
     */
    public void stopHandler() {
    	if (handler != null) {
    		handler.removeMessages(AnimationHandler.MSG_TICK);
    		handler = null;
    	}
    }

    /**
     * Allocates a screen-sized ARGB_8888 bitmap on every draw and passes it, with the view's
     * canvas, to GraphicsCanvas. Any exception, including one from drawFrame, is printed and that
     * frame is skipped.
     */
    @Override
    protected void onDraw(Canvas g) {
    	super.onDraw(g);
    	try {
	    	screenBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Config.ARGB_8888);
			drawCanvas = new GraphicsCanvas(g, screenBitmap);
	    	drawFrame(drawCanvas);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    protected void drawFrame(GraphicsCanvas g) {
    	switch (phase) {
    	case PHASE_INTRO:
    		clearCanvas(g);
    		g.drawImageAligned(gameTitleImage, screenWidth / 2 - gameTitleImage.getWidth() / 2, screenHeight / 4, 80);
    		g.setClip(0, 0, screenWidth, screenHeight);
    		break;
    	case PHASE_SOUND_ASK:
    		clearCanvas(g);
    		
    		// The layout stacks upward from the bottom. For a portrait screen 800 px high, margin
    		// 10, button height 60 and prompt height 100: yesy = 730 and by = 730 - 180 = 550. In
    		// landscape, by equals yesy, so the prompt sits on the button row.
    		int yesy = screenHeight - yesImage.getHeight() - margin;
    		g.drawImageAligned(pressedButton == BUTTON_YES ? yesHighlightImage : yesImage, margin, yesy, 96);
    		g.drawImageAligned(pressedButton == BUTTON_NO ? noHighlightImage : noImage, screenWidth - noImage.getWidth() - margin, yesy, 96);
    		
    		int by = yesy - (landscape ? 0 : soundAskImage.getHeight() + margin * 8);

    		g.drawImageAligned(soundAskImage, (screenWidth - soundAskImage.getWidth()) / 2, by, 96);
    		
    		int cy = by - (cmgcSmallLogoImage.getHeight() + margin);
    		
    		g.drawImageAligned(cmgcSmallLogoImage, (screenWidth - cmgcSmallLogoImage.getWidth()) / 2, cy, 96);

    		// Centres the title in the space above the small logo: with cy = 490 and a 90 px
    		// title, gy = 200.
    		int gy = (cy - gameTitleImage.getHeight()) / 2;
    		
    		g.drawImageAligned(gameTitleImage, (screenWidth - gameTitleImage.getWidth()) / 2, gy, 96);
    		
    		break;
    	case PHASE_ROCKER:
    		clearCanvas(g);

    		g.drawImageAligned(rockerImage, (screenWidth - rockerImage.getWidth()) / 2, (screenHeight - rockerImage.getHeight()) / 2, 96);

    		// STAGE_SPIN_IN has no case here, so during that stage only the rocker is drawn and
    		// the default branch counts the frame.
    		switch (stage) {
    		case STAGE_LOGO:
    			g.drawImageAligned(cmgcLogoImage, (screenWidth - cmgcLogoImage.getWidth()) / 2, (screenHeight - cmgcLogoImage.getHeight()) / 2, 96);

    			frameCounter++;
    			return;
    		case STAGE_SPIN:
    			// The rocker is split into three equal columns, and logo i is centred in column i.
    			// With a 480 px screen, a 300 px rocker and a 60 px logo: rockerX = 90, and for i
    			// = 1, dx = 20 + 90 + 100 = 210.
    			int rockerWidth = rockerImage.getWidth();
    			int rockerX = (screenWidth - rockerWidth) / 2;
    			for (int i = 0; i < 3; i++) {
    				// Reads row frameCounter of the table. This relies on update resetting the
    				// counter when it reaches frameTable.length, before the next draw reads the
    				// table.
    				int t = frameTable[frameCounter][i];
    				int dx = (rockerWidth / 3 - logoImages[i].getWidth()) / 2 + rockerX + i * rockerWidth / 3;
    						int dy = (screenHeight - logoImages[i].getHeight()) / 2;
    				if (t >= 0) {
    					dx = (rockerWidth / 3 - rotateImages[i].getWidth()) / 2 + rockerX + i * rockerWidth / 3;
    					dy = (screenHeight - rotateImages[i].getHeight()) / 2;
    					g.drawImageAligned(rotateImages[i], dx, dy, 96);
    				} else if (t == -2) {
    					g.drawImageAligned(logoImages[i], dx, dy + rockOffset * 2, 96);
    				} else if (t == -3) {
    					g.drawImageAligned(logoImages[i], dx, dy, 96);
    				} else if (t == -4) {
    					g.drawImageAligned(logoImages[i], dx, dy - rockOffset, 96);
    				}
    			}
    			frameCounter++;
    			return;
    		case STAGE_LOGOS:
    			rockerWidth = rockerImage.getWidth();
    			rockerX = (screenWidth - rockerWidth) / 2;
    			for (int i = 0; i < 3; i++) {
    				g.drawImageAligned(logoImages[i], (rockerWidth / 3 - logoImages[i].getWidth()) / 2
                            + rockerX + i * rockerWidth / 3, (screenHeight - logoImages[i].getHeight()) / 2, 96);
    			}
    			frameCounter++;
    			return;
    		default:
    			frameCounter++;
    			return;
    		}
    	default:
    	}
    	frameCounter++;
    }

	/**
	 * Three codes count as yes and three as no, and the on-screen buttons set BUTTON_YES and
	 * BUTTON_NO. It sets the static sIsMusicOn and returns true only when one of these codes was
	 * chosen.
	 */
	public boolean handleSoundChoice() {
		boolean returnValue = false;
		if (pressedButton == BUTTON_YES 
			|| pressedButton == 21
			|| pressedButton == -6) {
			sIsMusicOn = true;
			returnValue = true;
		} else if (pressedButton == BUTTON_NO
			|| pressedButton == 22
			|| pressedButton == -7) {
			sIsMusicOn = false;
			returnValue = true;
		}
		return returnValue;
	}

    /**
     * Times the update against FRAME_DELAY_MS of 85. An update taking 20 ms schedules the next
     * tick 65 ms later, and one taking 100 ms waits only 10 ms.
     */
    public void tick() {
    	if (running) {
	    	long timeStart = System.currentTimeMillis();
	    	update();
	    	if (animating) {
		        postInvalidate();
	    		long timeEnd = System.currentTimeMillis();
	    		long time = timeEnd - timeStart;
	    		if (time < FRAME_DELAY_MS) {
	    			handler.sleep(FRAME_DELAY_MS - time);
	    		} else {
	    			handler.sleep(10);
	    		}
	    	}
    	} else {
    		destroySplash();
    	}
    }

	public void setPressedButton(int buttonYes) {
		pressedButton = buttonYes;
	}

	/**
	 * Tests the touch against each button's getX/getY bounds, widened by margin on every side, and
	 * is ignored while animating. With down false, a press on a button only redraws to show the
	 * highlight; with down true, ticking restarts so update reads the choice. A touch outside both
	 * buttons clears the pressed button.
	 */
	public void handleTouch(int x, int y, boolean down) {
		if (yesImage == null || noImage == null)
			return;
		if (x >= yesImage.getX() - margin && x <= yesImage.getX() + yesImage.getWidth() + margin
				&& y >= yesImage.getY() - margin && y <= yesImage.getY() + yesImage.getHeight() + margin) {
			if (!animating) {
				setPressedButton(BUTTON_YES);
				animating = down;
				if (animating)
					handler.sleep(FRAME_DELAY_MS);
				else
					postInvalidate();
			}
		} else if (x >= noImage.getX() - margin && x <= noImage.getX() + noImage.getWidth() + margin
				&& y >= noImage.getY() - margin && y <= noImage.getY() + noImage.getHeight() + margin) {
			if(!animating) {
				setPressedButton(BUTTON_NO);
				animating = down;
				if (animating)
					handler.sleep(FRAME_DELAY_MS);
				else
					postInvalidate();
			}
		} else {
			setPressedButton(0);
		}
	}

	/**
	 * A press passes down as false and a release passes true, so the choice is acted on at
	 * release. Returning true keeps the view receiving the later events of the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int)event.getX();
		int y = (int)event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleTouch(x, y, false);
			break;
		case MotionEvent.ACTION_UP:
			handleTouch(x, y, true);
			break;
		}
		return true;
	}
    
	/**
	 * Exceptions from freeing images or stopping ticks are printed rather than thrown, so the
	 * callers in update and onDestroy continue.
	 */
	public void destroySplash() {
    	try {
    		recycleImages();
			stopHandler();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public int getScreenWidth() {
		return screenWidth;
	}
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * Runs tick on the thread whose Looper it was created on; only MSG_TICK triggers a tick.
	 */
	class AnimationHandler extends Handler {
	    private static final int MSG_TICK = 0;
		private static final int MSG_TICK_ALT = 1;
	    
	    @Override
	    public void handleMessage(Message msg) {
	        if (msg.what == MSG_TICK) {
	            tick();
	        }
	    }
	    
	    /**
	     * Drops any pending MSG_TICK first, so touches and ticks never stack two loops; at most
	     * one tick waits at a time.
	     */
	    public void sleep(long delay) {
	        removeMessages(MSG_TICK);
	        Message msg = obtainMessage(MSG_TICK);
	        sendMessageDelayed(msg, delay);
	    }
	    
	    public void sleepAlt(long delay) {
	    	removeMessages(MSG_TICK_ALT);
	    	Message msg = obtainMessage(MSG_TICK_ALT);
	    	sendMessageDelayed(msg, delay);
	    }
	}
	
}
