// Stands in for the framework's org.appcelerator.kroll.util.KrollAssetHelper: the framework reads
// each script through the AssetCrypt that the app registers.
package org.appcelerator.kroll.util;

public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		String readAsset(String path);
	}

	private static AssetCrypt assetCrypt;

	public static void setAssetCrypt(AssetCrypt crypt) {
		assetCrypt = crypt;
	}

	public static String readAsset(String path) {
		return assetCrypt.readAsset(path);
	}
}
