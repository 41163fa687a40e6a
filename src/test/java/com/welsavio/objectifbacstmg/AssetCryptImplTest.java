/*
 * Checks that, once Robolectric has started the app and its asset reader is registered, readAsset
 * returns each script as the text of its byte range in the assets.bin resource.
 */
package com.welsavio.objectifbacstmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStream;
import java.util.Arrays;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetCryptImplTest
{
	@Test
	public void startedAppServesEachPathFromItsRangeOfTheTable() throws Exception {
		byte[] table;
		// The expected text is cut from this same classpath resource.
		try (InputStream in = AssetCryptImpl.class.getResourceAsStream("assets.bin")) {
			table = in.readAllBytes();
		}
		assertEquals(new String(Arrays.copyOfRange(table, 0, 10080)), KrollAssetHelper.readAsset("app.js"));
		assertEquals(new String(Arrays.copyOfRange(table, 170960, 171072)),
				KrollAssetHelper.readAsset("_app_props_.json"));
		// A path with no range in the table gives null.
		assertNull(KrollAssetHelper.readAsset("missing.js"));
	}
}
