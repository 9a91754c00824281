package com.vellania.core;

/**
 * Adds nothing to VellaniaActivity.
 */
public class VellaniaBaseView extends VellaniaActivity {
}
