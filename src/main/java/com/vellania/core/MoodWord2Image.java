/*
 * Turns mood characters in text into inline images and can also color regex matches. The
 * constructor loads one Drawable per mood index from resources and sizes each one to its intrinsic
 * bounds; getInstance keeps a single shared object in a static field, and Clear releases it. Each
 * rendering method scans the text once per mood index for the character 0x250 + index and puts an
 * ImageSpan with that index's drawable over every occurrence. It then returns the SpannableString,
 * applies the spans to an Editable, or sets the result on a TextView. The highlight methods add
 * ForegroundColorSpans over regex matches.
 */
package com.vellania.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.vellania.common.RR;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoodWord2Image 
{
	/**
	 * Shared object returned by getInstance; null until first use and again after Clear.
	 */
	private static MoodWord2Image instance = null;
	private Context context = null;
	/**
	 * Indexed by mood number minus one, so moodDrawables[0] holds mood1 and is drawn for the
	 * character U+0250.
	 */
	private Drawable[] moodDrawables = null;

	/**
	 * Loads every drawable eagerly from ctx's resources; being public, it also lets callers build
	 * objects apart from the shared instance.
	 */
	public MoodWord2Image(Context ctx) 
	{
		context = ctx;
		moodDrawables = new Drawable[CommonClass.mMoodImageCount];
		
		// Slots 0 through 124 are filled below, and the loading loop reads every slot up to
		// CommonClass.mMoodImageCount, so this code relies on that count being exactly 125.
		int[] moodImageResIds = new int[CommonClass.mMoodImageCount];
		moodImageResIds[0] = RR.drawable.mood1;
		moodImageResIds[1] = RR.drawable.mood2;
		moodImageResIds[2] = RR.drawable.mood3;
		moodImageResIds[3] = RR.drawable.mood4;
		moodImageResIds[4] = RR.drawable.mood5;
		moodImageResIds[5] = RR.drawable.mood6;
		moodImageResIds[6] = RR.drawable.mood7;
		moodImageResIds[7] = RR.drawable.mood8;
		moodImageResIds[8] = RR.drawable.mood9;
		moodImageResIds[9] = RR.drawable.mood10;

		moodImageResIds[10] = RR.drawable.mood11;
		moodImageResIds[11] = RR.drawable.mood12;
		moodImageResIds[12] = RR.drawable.mood13;
		moodImageResIds[13] = RR.drawable.mood14;
		moodImageResIds[14] = RR.drawable.mood15;
		moodImageResIds[15] = RR.drawable.mood16;
		moodImageResIds[16] = RR.drawable.mood17;
		moodImageResIds[17] = RR.drawable.mood18;
		moodImageResIds[18] = RR.drawable.mood19;
		moodImageResIds[19] = RR.drawable.mood20;

		moodImageResIds[20] = RR.drawable.mood21;
		moodImageResIds[21] = RR.drawable.mood22;
		moodImageResIds[22] = RR.drawable.mood23;
		moodImageResIds[23] = RR.drawable.mood24;
		moodImageResIds[24] = RR.drawable.mood25;
		moodImageResIds[25] = RR.drawable.mood26;
		moodImageResIds[26] = RR.drawable.mood27;
		moodImageResIds[27] = RR.drawable.mood28;
		moodImageResIds[28] = RR.drawable.mood29;
		moodImageResIds[29] = RR.drawable.mood30;

		moodImageResIds[30] = RR.drawable.mood31;
		moodImageResIds[31] = RR.drawable.mood32;
		moodImageResIds[32] = RR.drawable.mood33;
		moodImageResIds[33] = RR.drawable.mood34;
		moodImageResIds[34] = RR.drawable.mood35;
		moodImageResIds[35] = RR.drawable.mood36;
		moodImageResIds[36] = RR.drawable.mood37;
		moodImageResIds[37] = RR.drawable.mood38;
		moodImageResIds[38] = RR.drawable.mood39;
		moodImageResIds[39] = RR.drawable.mood40;

		moodImageResIds[40] = RR.drawable.mood41;
		moodImageResIds[41] = RR.drawable.mood42;
		moodImageResIds[42] = RR.drawable.mood43;
		moodImageResIds[43] = RR.drawable.mood44;
		moodImageResIds[44] = RR.drawable.mood45;
		moodImageResIds[45] = RR.drawable.mood46;
		moodImageResIds[46] = RR.drawable.mood47;
		moodImageResIds[47] = RR.drawable.mood48;
		moodImageResIds[48] = RR.drawable.mood49;
		moodImageResIds[49] = RR.drawable.mood50;

		moodImageResIds[50] = RR.drawable.mood51;
		moodImageResIds[51] = RR.drawable.mood52;
		moodImageResIds[52] = RR.drawable.mood53;
		moodImageResIds[53] = RR.drawable.mood54;
		moodImageResIds[54] = RR.drawable.mood55;
		moodImageResIds[55] = RR.drawable.mood56;
		moodImageResIds[56] = RR.drawable.mood57;
		moodImageResIds[57] = RR.drawable.mood58;
		moodImageResIds[58] = RR.drawable.mood59;
		moodImageResIds[59] = RR.drawable.mood60;

		moodImageResIds[60] = RR.drawable.mood61;
		moodImageResIds[61] = RR.drawable.mood62;
		moodImageResIds[62] = RR.drawable.mood63;
		moodImageResIds[63] = RR.drawable.mood64;
		moodImageResIds[64] = RR.drawable.mood65;
		moodImageResIds[65] = RR.drawable.mood66;
		moodImageResIds[66] = RR.drawable.mood67;
		moodImageResIds[67] = RR.drawable.mood68;
		moodImageResIds[68] = RR.drawable.mood69;
		moodImageResIds[69] = RR.drawable.mood70;

		moodImageResIds[70] = RR.drawable.mood71;
		moodImageResIds[71] = RR.drawable.mood72;
		moodImageResIds[72] = RR.drawable.mood73;
		moodImageResIds[73] = RR.drawable.mood74;
		moodImageResIds[74] = RR.drawable.mood75;
		moodImageResIds[75] = RR.drawable.mood76;
		moodImageResIds[76] = RR.drawable.mood77;
		moodImageResIds[77] = RR.drawable.mood78;
		moodImageResIds[78] = RR.drawable.mood79;
		moodImageResIds[79] = RR.drawable.mood80;

		moodImageResIds[80] = RR.drawable.mood81;
		moodImageResIds[81] = RR.drawable.mood82;
		moodImageResIds[82] = RR.drawable.mood83;
		moodImageResIds[83] = RR.drawable.mood84;
		moodImageResIds[84] = RR.drawable.mood85;
		moodImageResIds[85] = RR.drawable.mood86;
		moodImageResIds[86] = RR.drawable.mood87;
		moodImageResIds[87] = RR.drawable.mood88;
		moodImageResIds[88] = RR.drawable.mood89;
		moodImageResIds[89] = RR.drawable.mood90;

		moodImageResIds[90] = RR.drawable.mood91;
		moodImageResIds[91] = RR.drawable.mood92;
		moodImageResIds[92] = RR.drawable.mood93;
		moodImageResIds[93] = RR.drawable.mood94;
		moodImageResIds[94] = RR.drawable.mood95;
		moodImageResIds[95] = RR.drawable.mood96;
		moodImageResIds[96] = RR.drawable.mood97;
		moodImageResIds[97] = RR.drawable.mood98;
		moodImageResIds[98] = RR.drawable.mood99;
		moodImageResIds[99] = RR.drawable.mood100;

		moodImageResIds[100] = RR.drawable.mood101;
		moodImageResIds[101] = RR.drawable.mood102;
		moodImageResIds[102] = RR.drawable.mood103;
		moodImageResIds[103] = RR.drawable.mood104;
		moodImageResIds[104] = RR.drawable.mood105;
		moodImageResIds[105] = RR.drawable.mood106;
		moodImageResIds[106] = RR.drawable.mood107;
		moodImageResIds[107] = RR.drawable.mood108;
		moodImageResIds[108] = RR.drawable.mood109;
		moodImageResIds[109] = RR.drawable.mood110;

		moodImageResIds[110] = RR.drawable.mood111;
		moodImageResIds[111] = RR.drawable.mood112;
		moodImageResIds[112] = RR.drawable.mood113;
		moodImageResIds[113] = RR.drawable.mood114;
		moodImageResIds[114] = RR.drawable.mood115;
		moodImageResIds[115] = RR.drawable.mood116;
		moodImageResIds[116] = RR.drawable.mood117;
		moodImageResIds[117] = RR.drawable.mood118;
		moodImageResIds[118] = RR.drawable.mood119;
		moodImageResIds[119] = RR.drawable.mood120;

		moodImageResIds[120] = RR.drawable.mood121;
		moodImageResIds[121] = RR.drawable.mood122;
		moodImageResIds[122] = RR.drawable.mood123;
		moodImageResIds[123] = RR.drawable.mood124;
		moodImageResIds[124] = RR.drawable.mood125;
		
		// Bounds are set because ImageSpan draws a drawable within its bounds, which are empty on
		// a freshly loaded drawable; without this step the images would take no space.
		for (int i = 0; i < CommonClass.mMoodImageCount; i++) 
		{
			moodDrawables[i] = context.getResources().getDrawable(moodImageResIds[i]);
			moodDrawables[i].setBounds(0, 0, moodDrawables[i].getIntrinsicWidth(), moodDrawables[i].getIntrinsicHeight());
		}
	}

	/**
	 * Lazily creates the shared object with the first context given; later calls return that
	 * object and ignore ctx until Clear resets the field.
	 */
	public static MoodWord2Image getInstance(Context ctx) 
	{
		if (instance == null) 
		{
			instance = new MoodWord2Image(ctx);
		}
		return instance;
	}
	
	public static boolean isInstanceExsit()
	{
		return (instance != null);
	}

	/**
	 * Drops the context, every drawable and the static reference, so the next getInstance builds a
	 * fresh object; a reference kept from before holds only null drawables afterwards.
	 */
	public void Clear() 
	{
		context = null;
		for (int i = 0; i < CommonClass.mMoodImageCount; i++) 
		{
			moodDrawables[i] = null;
		}
		instance = null;
	}

	/**
	 * Returns null for null or empty text; otherwise returns a new SpannableString over text with
	 * an image span on every mood character, using ImageSpan's default bottom alignment.
	 */
	public SpannableString MoodText2Image(String text) 
	{
		SpannableString spannableString = null;
		
		if (text == null || text.length() <= 0)
		{
			return spannableString;
		}
		spannableString = new SpannableString(text);
		for (int i = 0; i < CommonClass.mMoodImageCount; i++) 
		{
			// each mood image is encoded as one character, starting at U+0250
			String key = String.valueOf((char) (0x250 + i));
			int start = text.indexOf(key);
			if (start == -1) 
			{
				continue;
			}

			int end = start + key.length();
			// searchstart is the offset of the remaining substring within text, and start is
			// relative to that substring, so start + searchstart is the absolute position. Trace
			// with text "aXbX", where X is the key: start 1 gives a span at 1..2 and searchstart
			// becomes 2; the search in "bX" finds 1, giving a span at 3..4; searchstart becomes 4,
			// and the empty rest returns -1.
			int searchstart = 0;
			do 
			{
				spannableString.setSpan(new ImageSpan(moodDrawables[i]),
						start + searchstart, end + searchstart,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				searchstart = searchstart + start + key.length();
				start = text.substring(searchstart, text.length()).indexOf(key);
				end = start + key.length();
			} 
			while (start != -1);
		}
		return spannableString;
	}
	
	/**
	 * Runs the same scan as the String version, but the spans go onto textEditor at offsets found
	 * in text, so text must match the editor's content at those positions. Null or empty text, or
	 * a null editor, changes nothing.
	 */
	public void MoodText2Image(Editable textEditor, String text)
	{
		if ((text != null && text.length() > 0) && textEditor != null)
		{
			for (int i=0;i<CommonClass.mMoodImageCount;i++)
			{
				String key = String.valueOf((char)(0x250+i));
				int start = text.indexOf(key);
				if (start == -1)
				{
					continue;
				}
				else
				{
					int end = start + key.length();
					int searchstart = 0;
					do
					{
						// Uses baseline alignment here, unlike the bottom-aligned spans of the
						// other methods.
						textEditor.setSpan(new ImageSpan(moodDrawables[i], ImageSpan.ALIGN_BASELINE), start+searchstart, end+searchstart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						searchstart = searchstart + start + key.length();
						start = text.substring(searchstart, text.length()).indexOf(key);
						end = start + key.length();
					}while(start!=-1);
				}
			}
		}
	}
	
	/**
	 * Builds the same spans as MoodText2Image(String) and sets them on tv; null or empty text is
	 * set on tv as it is.
	 */
	public void MoodTextViewImage(TextView tv, String text) 
	{
		if (text != null && text.length() > 0)
		{			
			SpannableString spannableString = new SpannableString(text);
			for (int i = 0; i < CommonClass.mMoodImageCount; i++) 
			{
				String key = String.valueOf((char) (0x250 + i));
				int start = text.indexOf(key);
				if (start == -1) 
				{
					continue;
				}

				int end = start + key.length();
				int searchstart = 0;
				do 
				{
					spannableString.setSpan(new ImageSpan(moodDrawables[i]),
							start + searchstart, end + searchstart,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					searchstart = searchstart + start + key.length();
					start = text.substring(searchstart, text.length()).indexOf(key);
					end = start + key.length();
				} 
				while (start != -1);
			}
			
			tv.setText(spannableString);
		}
		else
		{
			tv.setText(text);
		}
	}

	/**
	 * Shows text on tv with mood images plus a ForegroundColorSpan in color over regexp matches.
	 * Matching runs on the original text, whose offsets equal the spannable's because the mood
	 * characters stay in place under their image spans.
	 */
	public void MoodTextViewImageHighlight(TextView tv, String text, String regexp, int color, boolean isAll) 
	{
		if (text != null && text.length() > 0)
		{			
			SpannableString spannableString = new SpannableString(text);
			for (int i = 0; i < CommonClass.mMoodImageCount; i++) 
			{
				String key = String.valueOf((char) (0x250 + i));
				int start = text.indexOf(key);
				if (start == -1) 
				{
					continue;
				}

				int end = start + key.length();
				int searchstart = 0;
				do 
				{
					spannableString.setSpan(new ImageSpan(moodDrawables[i]),
							start + searchstart, end + searchstart,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					searchstart = searchstart + start + key.length();
					start = text.substring(searchstart, text.length()).indexOf(key);
					end = start + key.length();
				} 
				while (start != -1);
			}
			
			// Every '+' is stripped before compiling, so the pattern "a+b" is compiled as "ab".
			Pattern pattern = Pattern.compile(regexp.replace("+", ""));
			Matcher matcher = pattern.matcher(text);
			
			// With isAll set, every match is colored; otherwise only the first match is.
			if (isAll)
			{
				while (matcher.find())
				{
					spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}		
			}
			else
			{
				if (matcher.find())
				{
					spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}		
			}
			
			tv.setText(spannableString);
		}
		else
		{
			// Unlike MoodTextViewImage, null or empty text leaves tv unchanged.
			return;
		}
	}
	
	public Context getContext()
	{
		return context;
	}
	
	/**
	 * There is no range check: index must lie in 0 to mMoodImageCount - 1, and after Clear the
	 * result is null.
	 */
	public Drawable getDrawable(int index)
	{
		return moodDrawables[index];
	}
	
	/**
	 * Returns null if either argument is null; otherwise colors every match of pattern red. An
	 * invalid pattern makes Pattern.compile throw PatternSyntaxException.
	 */
	public SpannableString highlight(String text, String pattern) 
	{ 
        SpannableString spannableString = null;
       
        if (text == null || pattern == null) 
        {
            return spannableString;
        }
        else
        {
            spannableString = new SpannableString(text);
        	Pattern searchPattern = Pattern.compile(pattern);
        	Matcher matcher = searchPattern.matcher(text);
        	while (matcher.find()) 
        	{
        		spannableString.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        	}
        	return spannableString;
        }
	}
	
	/**
	 * Returns early when any argument is null; otherwise recolors matches in the view's current
	 * text.
	 */
	public void highlight(TextView tv, String pattern, Color color)
	{
		if (tv == null || pattern == null || color==null)
		{
			return;
		}
		else
		{
			// toString keeps only the characters, so spans already on tv, such as mood images, are
			// lost when the text is set back.
			String text = tv.getText().toString();
			SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        	Pattern searchPattern = Pattern.compile(pattern);
        	Matcher matcher = searchPattern.matcher(text);
        	while (matcher.find()) 
        	{
        		spannableString.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        	}
        	tv.setText(spannableString);
		}
	}
}
