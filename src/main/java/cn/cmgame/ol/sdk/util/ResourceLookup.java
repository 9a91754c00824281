package cn.cmgame.ol.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds the kit's resources (gc_* strings, drawables, the dialog style) by name in the host
 * application's package, so the kit needs no R class of its own.
 */
public class ResourceLookup {

	/**
	 * Null until init; any lookup before init throws NullPointerException.
	 */
	private static Context context;

	public static void init(Context ctx) {
		// The application context, so no activity is held by this static field.
		context = ctx.getApplicationContext();
	}

	private static int getId(String name, String type) {
		// getIdentifier returns 0 when the host has no resource of that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStringId(String name) {
		return getId(name, "string");
	}

	public static int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public static int getStyleId(String name) {
		return getId(name, "style");
	}

	/** The string, or null when the host has no string of that name. */
	public static String getString(String name) {
		int id = getStringId(name);
		return id == 0 ? null : context.getString(id);
	}

	public static CharSequence getText(String name) {
		int id = getStringId(name);
		return id == 0 ? null : context.getText(id);
	}

	public static Drawable getDrawable(String name) {
		int id = getDrawableId(name);
		// Returns null rather than throwing for a name the host lacks.
		return id == 0 ? null : context.getResources().getDrawable(id);
	}
}
