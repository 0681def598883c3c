package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseImageLoader;
import com.hyphenate.easeui.model.EaseNotifier;

/**
 * Stand-in for the customised EaseUI's entry point: init always succeeds (the stand-in chat needs
 * no device), and the image loader and profile provider the app gives are kept.
 */
public class EaseUI {

	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}

	private static final EaseUI instance = new EaseUI();

	private final EaseNotifier notifier = new EaseNotifier();
	private EaseImageLoader imageLoader;
	private EaseUserProfileProvider userProvider;

	private EaseUI() {
	}

	public static EaseUI getInstance() {
		return instance;
	}

	public boolean init(Context context, EMOptions options) {
		return true;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	public void setImageLoader(EaseImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public EaseImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
		this.userProvider = userProvider;
	}

	public EaseUserProfileProvider getUserProfileProvider() {
		return userProvider;
	}
}
