/*
 * Declares an empty Activity subclass with no members of its own.
 */
package com.vellania.core;

import android.app.Activity;

public class VellaniaMainView extends Activity 
{
}
