// Stands in for the framework's org.appcelerator.titanium.TiApplication: the running application,
// whose subclass, the app's own, supplies the app's info.
package org.appcelerator.titanium;

import android.app.Application;

public abstract class TiApplication extends Application
{
	public interface AppInfo
	{
		// "development", "test" or "production".
		String getDeployType();
	}

	private static TiApplication instance;

	public static TiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public abstract AppInfo getAppInfo();
}
