package com.vellania.questionwar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
