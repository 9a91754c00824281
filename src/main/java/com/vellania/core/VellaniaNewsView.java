package com.vellania.core;

/**
 * Activity with no behaviour of its own beyond VellaniaActivity.
 */
public class VellaniaNewsView extends VellaniaActivity {
}
