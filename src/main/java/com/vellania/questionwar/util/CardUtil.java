/*
 * Builds small view groups for reward cards: a card-type word or icon, and numbers drawn digit by
 * digit from per-digit drawables. Each method takes a Context and a string and returns a newly
 * created View, with no state shared between calls. The type methods map a fixed set of keywords
 * to single images. The number methods turn each decimal digit of the string into its own
 * ImageView inside a horizontal LinearLayout. The fight variants put an "x" image, and optionally
 * a diamond icon, in front of the digits.
 */
package com.vellania.questionwar.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellania.questionwar.R;

/**
 * Card utilities
 * 
 */
public class CardUtil
{
	/**
	 * Maps a small card-type keyword to its word image and returns it in a new ImageView; for
	 * example "pass" gives tz_award_word_skip and "diamond" gives tz_general_icon_diamond.
	 */
	public static View getCardType(Context aContext, String aType)
	{
		ImageView tImageView = new ImageView(aContext);
		// The equals() test alone decides each branch, because a null or empty aType fails every
		// branch anyway; matching is case-sensitive, so "Change" matches nothing.
		if (aType != null && !aType.equals("") && aType.equals("change"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_aother);
		}
		else if (aType != null && !aType.equals("") && aType.equals("remove"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_wrong);
		}
		else if (aType != null && !aType.equals("") && aType.equals("percent"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_percent);
		}
		else if (aType != null && !aType.equals("") && aType.equals("pass"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_skip);
		}
		else if (aType != null && !aType.equals("") && aType.equals("back"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_throwback);
		}
		else if (aType != null && !aType.equals("") && aType.equals("diamond"))
		{
			tImageView.setImageResource(R.drawable.tz_general_icon_diamond);
		}
		// A null, empty or unknown type still returns an ImageView, just one with no image set, so
		// callers always get a view to add.
		return tImageView;
	}

	/**
	 * Renders a number string with the small digit drawables, one ImageView per digit, left to
	 * right in a horizontal LinearLayout; aNum must be non-null, since length() is called on it
	 * directly.
	 */
	public static View getCardNum(Context aContext, String aNum)
	{
		// Copies the characters so the loop below can turn each one into a one-character string
		// for comparison.
		int numlength = aNum.length();
		char[] num = new char[numlength];
		for (int i = 0; i < numlength; i++)
		{
			num[i] = aNum.charAt(i);
		}
		// Gravity is set on the layout's own LayoutParams, so it centres this row inside a
		// LinearLayout parent rather than arranging the digits within the row.
		LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tLayoutParams.gravity = Gravity.CENTER;
		LinearLayout tLinearLayout = new LinearLayout(aContext);
		tLinearLayout.setLayoutParams(tLayoutParams);
		// Characters other than 0-9 add no view; for example "1,200" yields four images (1, 2, 0,
		// 0), and an empty string yields an empty layout.
		for (int i = 0; i < num.length; i++)
		{
			String tString = String.valueOf(num[i]);
			// String.valueOf on a char always gives a one-character string, so only the digit
			// comparison changes the result.
			if (tString != null && !tString.equals("") && tString.equals("0"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_0);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("1"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_1);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("2"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_2);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("3"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_3);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("4"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_4);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("5"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_5);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("6"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_6);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("7"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_7);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("8"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_8);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("9"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_9);
				tLinearLayout.addView(tImageView);
			}
		}
		// The row holds as many children as aNum has decimal digits, and no more.
		return tLinearLayout;
	}

	/**
	 * Like getCardType but with the large drawables, and it also knows the box keywords "mini",
	 * "high" and "large" plus "prize"; for example "large" gives tz_icon_superbox.
	 */
	public static View getBigCardType(Context aContext, String aType)
	{
		ImageView tImageView = new ImageView(aContext);
		// Branches are tried in order, and only an exact, case-sensitive keyword match sets an
		// image.
		if (aType != null && !aType.equals("") && aType.equals("change"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_bigaother);
		}
		else if (aType != null && !aType.equals("") && aType.equals("remove"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_bigwrong);
		}
		else if (aType != null && !aType.equals("") && aType.equals("percent"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_bigpercent);
		}
		else if (aType != null && !aType.equals("") && aType.equals("pass"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_bigskip);
		}
		else if (aType != null && !aType.equals("") && aType.equals("back"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_bigthrowback);
		}
		else if (aType != null && !aType.equals("") && aType.equals("diamond"))
		{
			tImageView.setImageResource(R.drawable.tz_icon_diamond_big);
		}
		else if (aType != null && !aType.equals("") && aType.equals("prize"))
		{
			tImageView.setImageResource(R.drawable.tz_award_word_bigqb);
		}
		else if (aType != null && !aType.equals("") && aType.equals("mini"))
		{
			tImageView.setImageResource(R.drawable.tz_icon_littlebox);
		}
		else if (aType != null && !aType.equals("") && aType.equals("high"))
		{
			tImageView.setImageResource(R.drawable.tz_icon_popularbox);
		}
		else if (aType != null && !aType.equals("") && aType.equals("large"))
		{
			tImageView.setImageResource(R.drawable.tz_icon_superbox);
		}
		// An unrecognized or null type returns an ImageView with no image.
		return tImageView;
	}

	/**
	 * Same digit-by-digit layout as getCardNum, but with the big digit drawables
	 * (tz_award_word_big0 to big9), so the two can be paired with getBigCardType at a matching
	 * size.
	 */
	public static View getBigCardNum(Context aContext, String aNum)
	{
		int numlength = aNum.length();
		char[] num = new char[numlength];
		for (int i = 0; i < numlength; i++)
		{
			num[i] = aNum.charAt(i);
		}
		LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tLayoutParams.gravity = Gravity.CENTER;
		LinearLayout tLinearLayout = new LinearLayout(aContext);
		tLinearLayout.setLayoutParams(tLayoutParams);
		// Non-digit characters are skipped here too; "42" gives two children, big4 then big2.
		for (int i = 0; i < num.length; i++)
		{
			String tString = String.valueOf(num[i]);
			if (tString != null && !tString.equals("") && tString.equals("0"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_big0);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("1"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_big1);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("2"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_big2);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("3"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_big3);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("4"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_big4);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("5"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_big5);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("6"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_big6);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("7"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_big7);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("8"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_big8);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("9"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_big9);
				tLinearLayout.addView(tImageView);
			}
		}
		// The row is centred in its parent by the LayoutParams set above.
		return tLinearLayout;
	}

	/**
	 * Renders an "x" image followed by the small digits, e.g. "12" gives three children: x, 1, 2;
	 * aNum must be non-null.
	 */
	public static View getFightNum(Context aContext, String aNum)
	{
		int numlength = aNum.length();
		char[] num = new char[numlength];
		for (int i = 0; i < numlength; i++)
		{
			num[i] = aNum.charAt(i);
		}
		LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tLayoutParams.gravity = Gravity.CENTER;
		LinearLayout tLinearLayout = new LinearLayout(aContext);
		tLinearLayout.setLayoutParams(tLayoutParams);
		// The "x" is added before the loop, so it is present even when aNum is empty or holds no
		// digits.
		ImageView xImageView = new ImageView(aContext);
		xImageView.setImageResource(R.drawable.tz_award_x);
		tLinearLayout.addView(xImageView);
		// Digits use the same small drawables as getCardNum, so counts shown here match that
		// style.
		for (int i = 0; i < num.length; i++)
		{
			String tString = String.valueOf(num[i]);
			if (tString != null && !tString.equals("") && tString.equals("0"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_0);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("1"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_1);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("2"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_2);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("3"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_3);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("4"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_4);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("5"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_5);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("6"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_6);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("7"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_7);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("8"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_8);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("9"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_9);
				tLinearLayout.addView(tImageView);
			}
		}
		// The result always has at least one child, the "x".
		return tLinearLayout;
	}
	
	/**
	 * Renders a diamond icon, an "x", and then the small digits, e.g. "305" gives five children:
	 * diamond, x, 3, 0, 5.
	 */
	public static View getFightDiamondNum(Context aContext, String aNum)
	{
		int numlength = aNum.length();
		char[] num = new char[numlength];
		for (int i = 0; i < numlength; i++)
		{
			num[i] = aNum.charAt(i);
		}
		// Unlike the other number methods, no gravity is put on the LayoutParams, so this row is
		// not centred in its parent by this code.
		LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout tLinearLayout = new LinearLayout(aContext);
		tLinearLayout.setLayoutParams(tLayoutParams);
		// Bottom gravity aligns the children to the bottom edge of the row, so the icon and the
		// digits of different heights share a baseline.
		tLinearLayout.setGravity(Gravity.BOTTOM);
		// The diamond comes first and the "x" second, fixing the order icon, multiplier sign,
		// count.
		ImageView diamondImageView = new ImageView(aContext);
		diamondImageView.setImageResource(R.drawable.tz_general_icon_diamond);
		tLinearLayout.addView(diamondImageView);
		ImageView xImageView = new ImageView(aContext);
		xImageView.setImageResource(R.drawable.tz_award_x);
		tLinearLayout.addView(xImageView);
		// Only characters 0-9 add images after the two fixed icons.
		for (int i = 0; i < num.length; i++)
		{
			String tString = String.valueOf(num[i]);
			if (tString != null && !tString.equals("") && tString.equals("0"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_0);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("1"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_1);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("2"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_2);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("3"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_3);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("4"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_4);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("5"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_5);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("6"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_6);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("7"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_7);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("8"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_8);
				tLinearLayout.addView(tImageView);
			}
			else if (tString != null && !tString.equals("") && tString.equals("9"))
			{
				ImageView tImageView = new ImageView(aContext);
				tImageView.setImageResource(R.drawable.tz_award_word_9);
				tLinearLayout.addView(tImageView);
			}
		}
		// The row always holds the diamond and the "x", plus one view per digit.
		return tLinearLayout;
	}
}
