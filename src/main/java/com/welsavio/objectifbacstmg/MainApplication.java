package com.welsavio.objectifbacstmg;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

public class MainApplication extends TiApplication
{
	@Override
	public AppInfo getAppInfo() {
		// Encrypted scripts ship in the production build, so readAsset's debugger check stays on.
		return () -> "production";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
	}
}
