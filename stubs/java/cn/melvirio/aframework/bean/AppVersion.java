/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.bean;

/**
 * The newest app version as the server describes it.
 */
public class AppVersion {

	/** The server's versionCode. */
	public int AndroidVersion;

	/** What is new. */
	public String AndroidContents;

	public String AndroidTitle;

	/** The path of the APK. */
	public String AndroidFilePath;

	/** A forced update. */
	public boolean AndroidIsUpdate;
}
