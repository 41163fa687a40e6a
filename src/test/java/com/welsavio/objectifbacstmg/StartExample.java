package com.welsavio.objectifbacstmg;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: Robolectric starts the app from its manifest, then the framework reads app.js.
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void start() {
		String appJs = KrollAssetHelper.readAsset("app.js");
		TiApplication tiApp = TiApplication.getInstance();
		System.out.println(tiApp.getClass().getSimpleName() + " " + tiApp.getAppInfo().getDeployType()
				+ " app.js: " + appJs.length() + " chars");
	}
}
