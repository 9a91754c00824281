package com.vellania.engine;

/**
 * One app of the softwareinfo table, as SoftwareInfoStore.loadSoftware reads it back.
 */
public class AppInfo
{
	public String from;
	public String packageName;
	public String softwareName;
	public String downloadUrl;
	public int isShow;
}
