package cn.cmgame.ol.billing.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The login captcha: a random code of four letters and digits, drawn into an image.
 */
public class CaptchaManager {

	/**
	 * The alphabet leaves out I, O, 0 and 1, which look alike in the image.
	 */
	private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private static final int LENGTH = 4;
	private static CaptchaManager instance;

	private final Random random = new Random();
	/**
	 * Empty until the first image is made.
	 */
	private String code = "";

	public static synchronized CaptchaManager getInstance() {
		if (instance == null) {
			instance = new CaptchaManager();
		}
		return instance;
	}

	/** The code of the last image made. */
	public String getCode() {
		return code;
	}

	/** Makes a new code and returns its image. */
	public Bitmap createCodeImage() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		// The code is set before drawing, so getCode always matches the image returned last.
		code = builder.toString();
		// A 100 by 40 image; the text is size 28, with its baseline at y 30.
		Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.LTGRAY);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(28);
		canvas.drawText(code, 10, 30, paint);
		return bitmap;
	}
}
