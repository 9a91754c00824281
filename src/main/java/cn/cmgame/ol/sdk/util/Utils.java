package cn.cmgame.ol.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.cmgame.ol.billing.ui.OpeningAnimation;
import cn.cmgame.ol.billing.util.Const;
import cn.cmgame.ol.sdk.accessor.LongAccessor;
import cn.cmgame.ol.sdk.property.IntProperty;
import cn.cmgame.ol.sdk.property.ListProperty;
import cn.cmgame.ol.sdk.property.ObjectProperty;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the kit: logging, text templates, the XML mapping, network state and the game hall.
 */
public class Utils {

	private static final String TAG = "GameBilling";

	public static DateFormat createDateFormat(String pattern) {
		// Locale.CHINA fixes month and day names whatever the device language is.
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	public static void log(String tag, String msg) {
		// String.valueOf logs a null message as "null".
		Log.d(tag, String.valueOf(msg));
	}

	/** Logs at info level when always is set, so the line shows in a release log too. */
	public static void log(String tag, String msg, boolean always) {
		if (always) {
			Log.i(tag, String.valueOf(msg));
		} else {
			log(tag, msg);
		}
	}

	/**
	 * Replaces {0}, {1}... in the template by the arguments. Unlike MessageFormat, quotes and
	 * numbers are left as they are, so HTML templates and ids pass unchanged.
	 */
	public static String format(String template, Object... args) {
		// A null template gives null, whatever the arguments are.
		if (template == null) {
			return null;
		}
		String result = template;
		for (int i = 0; args != null && i < args.length; i++) {
			// Every occurrence is replaced, and a null argument becomes "null". Replacements are
			// applied in order, so format("{0} {1}", "{1}", "x") gives "x x".
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}

	/** A price in points (100 to the yuan) as yuan, e.g. 250 gives "2.50". */
	public static String formatPrice(int points) {
		// Locale.US keeps the decimal point, e.g. 5 gives "0.05" and -250 gives "-2.50".
		return String.format(Locale.US, "%.2f", points / 100.0);
	}

	public static String formatPoints(String points) {
		int value = 0;
		try {
			// A null or non-numeric value is shown as "0.00".
			value = Integer.parseInt(points);
		} catch (NumberFormatException e) {
		}
		return formatPrice(value);
	}

	/** A recharge amount in yuan as points. */
	public static String formatAmount(int yuan) {
		// Amounts above 21474836 yuan overflow the int product.
		return String.valueOf(yuan * 100);
	}

	/** "2013-05-01" and "20130501" both give "20130501". */
	public static String toQueryDate(String date) {
		// Only the hyphens are removed; other separators stay.
		return date == null ? null : date.replace("-", "");
	}

	public static Object parseResponse(byte[] data) {
		return parseXml(data);
	}

	/**
	 * Maps an XML document to the class registered for its root element (ClassRegistry.register);
	 * child elements go to the properties of the class's descriptor. Returns null for a document
	 * that cannot be read or whose root is not registered.
	 */
	public static Object parseXml(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(data), AppConstants.CHARSET_UTF8);
			// Skips the prolog and comments up to the root element. A document with no element
			// gives null.
			int type = parser.next();
			while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
				type = parser.next();
			}
			if (type != XmlPullParser.START_TAG) {
				return null;
			}
			// The root element's name alone picks the class.
			ClassDescriptor descriptor = ClassRegistry.lookup(parser.getName());
			if (descriptor == null) {
				return null;
			}
			return readObject(parser, descriptor);
		} catch (Exception e) {
			log(TAG, "cannot parse response: " + e);
			return null;
		}
	}

	private static ClassRegistry readObject(XmlPullParser parser, ClassDescriptor descriptor) throws Exception {
		ClassRegistry instance = descriptor.createInstance();
		// The depth of this element's start tag. The loop stops on its matching end tag, so the
		// caller goes on with the next sibling.
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth) {
				break;
			}
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			// Child names are looked up in this class and its superclasses.
			Object field = ClassRegistry.findField(descriptor.getType(), parser.getName());
			if (field instanceof ListProperty) {
				ListProperty list = (ListProperty) field;
				// Every child of the list element is read as an item, whatever its name.
				list.setValue(instance, readList(parser, ClassRegistry.lookup(list.getItemType())));
			} else if (field instanceof ObjectProperty) {
				ClassDescriptor child = ClassRegistry.lookup(((ObjectProperty) field).getType());
				if (child == null) {
					skip(parser);
				} else {
					((ObjectProperty) field).setValue(instance, readObject(parser, child));
				}
			} else if (field instanceof StringProperty) {
				((StringProperty) field).setValue(instance, parser.nextText().trim());
			} else if (field instanceof IntProperty || field instanceof LongAccessor) {
				// Text that is not a number is logged, and the field keeps its default.
				String text = parser.nextText().trim();
				try {
					if (field instanceof IntProperty) {
						((IntProperty) field).setValue(instance, Integer.parseInt(text));
					} else {
						((LongAccessor) field).set(instance, Long.parseLong(text));
					}
				} catch (NumberFormatException e) {
					log(TAG, "not a number: " + text);
				}
			} else {
				// An unmapped element is skipped along with all its children.
				skip(parser);
			}
		}
		return instance;
	}

	private static List<ClassRegistry> readList(XmlPullParser parser, ClassDescriptor item) throws Exception {
		List<ClassRegistry> items = new ArrayList<ClassRegistry>();
		// Stops on the list element's own end tag.
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth) {
				break;
			}
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				if (item == null) {
					skip(parser);
				} else {
					items.add(readObject(parser, item));
				}
			}
		}
		return items;
	}

	private static void skip(XmlPullParser parser) throws Exception {
		int depth = parser.getDepth();
		// Called on a start tag; returns on its matching end tag, past any nested elements.
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
		}
	}

	/** The asset's text, or null when the application has no such asset. */
	public static String readAssetText(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			// The text is trimmed. A missing asset or a read error gives null.
			return new String(out.toByteArray(), AppConstants.CHARSET_UTF8).trim();
		} catch (Exception e) {
			return null;
		}
	}

	private static ConnectivityManager connectivity(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static boolean isNetworkAvailable(Context context) {
		// A null context counts as no network.
		if (context == null) {
			return false;
		}
		// getActiveNetworkInfo returns null when no network is up.
		NetworkInfo info = connectivity(context).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isConnected(NetworkInfo.State state) {
		return state == NetworkInfo.State.CONNECTED;
	}

	/** True when Wi-Fi and the mobile network are both connected. */
	public static boolean isMultiNetwork(Context context) {
		ConnectivityManager cm = connectivity(context);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Both networks must be connected; either one alone gives false.
		return wifi != null && wifi.isConnected() && mobile != null && mobile.isConnected();
	}

	/** The APN of the active mobile connection, lower case; "none" without one. */
	public static String getCurrentApnName(Context context) {
		NetworkInfo info = connectivity(context).getActiveNetworkInfo();
		if (info == null || info.getExtraInfo() == null) {
			return "none";
		}
		// Lower-cased for comparing names whatever case the system reports.
		return info.getExtraInfo().toLowerCase();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A WVGA screen (800 x 480), for which the opening animation is scaled down. */
	public static boolean isScaledDevice() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// Comparing long and short sides makes the check independent of orientation.
		int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		// HDPI_HEIGHT is matched against the long side and HDPI_WIDTH against the short one.
		return longSide == OpeningAnimation.HDPI_HEIGHT && shortSide == OpeningAnimation.HDPI_WIDTH;
	}

	/** Puts a small button with the label in the activity window's top right corner, over its content. */
	public static void addCmgcButton(Activity activity, String label, View.OnClickListener listener) {
		// The decor view takes the button last, so it is drawn over the content. The FrameLayout
		// parameters carry the top right gravity.
		Button button = new Button(activity);
		button.setText(label);
		button.setOnClickListener(listener);
		((ViewGroup) activity.getWindow().getDecorView()).addView(button, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public static boolean isGameHallInstalled(Context context) {
		try {
			// Throws NameNotFoundException when the package is absent.
			context.getPackageManager().getPackageInfo(Const.GAME_HALL_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The game hall's launch intent, or null when it is not installed. */
	public static Intent findGameHallIntent(Context context) {
		// Also null when the game hall has no launcher activity.
		return context.getPackageManager().getLaunchIntentForPackage(Const.GAME_HALL_PACKAGE);
	}

	public static Intent buildInstallIntent(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), Const.APK_MIME_TYPE);
		// NEW_TASK lets a context that is not an activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/** The MD5 of the id as 32 hex digits. */
	public static String hashSessionId(String id) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// The id's UTF-8 bytes are hashed; a null id throws.
		return CryptoUtil.bytesToHex(md5.digest(id.getBytes(AppConstants.CHARSET_UTF8)));
	}

	public static String getSerialNumber() {
		return Build.SERIAL;
	}
}
