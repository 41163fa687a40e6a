/*
 * Serves the app's bundled script and property files to the Titanium runtime from one resource
 * blob, assets.bin, loaded once when the class initialises. Each asset is a slice of that blob,
 * found by its exact relative path in a fixed offset/length table. readAsset looks up the slice
 * and passes it to TiVerify's filterDataInRange through reflection, and the returned bytes become
 * the asset's text. In a production deploy it first ends the process if a debugger is attached.
 */
package com.welsavio.objectifbacstmg;

import android.os.Debug;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * ISO-8859-1 maps each byte 0 to 255 to one char and back, so the blob's bytes pass through
	 * the String unchanged. This field must stay above assets so the blob is loaded before any
	 * lookup.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	private static final Map<String, Range> assets = initAssets();
	/**
	 * A slice of assetsBytes given as a start offset and a byte count.
	 */
	private static class Range {
		int offset;
		int length;
		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}

	// The encrypted table, assets.bin beside this class, one char for each byte.
	private static String initAssetsBytes() {
		try (InputStream in = AssetCryptImpl.class.getResourceAsStream("assets.bin")) {
			return new String(in.readAllBytes(), Charset.forName("ISO-8859-1"));
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The slices are contiguous in table order: each offset is the previous offset plus its
	 * length, for example app.js at 0 plus 10080 gives appdata.js at 10080. The last slice ends at
	 * 170960 + 112 = 171072. The map is unmodifiable, so the table is fixed after class
	 * initialisation.
	 */
	private static Map<String, Range> initAssets() {
		Map<String, Range> m = new HashMap<String, Range>();
		m.put("app.js", new Range(0, 10080));
		m.put("appdata.js", new Range(10080, 3936));
		m.put("misc.js", new Range(14016, 5936));
		m.put("mutils.js", new Range(19952, 1552));
		m.put("sync/registerImages.js", new Range(21504, 576));
		m.put("sync/syncImage.js", new Range(22080, 1200));
		m.put("sync/syncStrings.js", new Range(23280, 512));
		m.put("sync.js", new Range(23792, 2720));
		m.put("syncThread.js", new Range(26512, 5648));
		m.put("ui/common/bottomPicker.js", new Range(32160, 368));
		m.put("ui/common/commonMenu.js", new Range(32528, 5152));
		m.put("ui/common/countingFunctions.js", new Range(37680, 352));
		m.put("ui/common/modalBox.js", new Range(38032, 1456));
		m.put("ui/common/tutorial.js", new Range(39488, 1504));
		m.put("ui/common/viewAddMoreQuestionButton.js", new Range(40992, 672));
		m.put("ui/common/viewAppHeader.js", new Range(41664, 1216));
		m.put("ui/common/viewDecisionButton.js", new Range(42880, 1008));
		m.put("ui/common/viewLifesBox.js", new Range(43888, 768));
		m.put("ui/common/viewOptionDialog.js", new Range(44656, 720));
		m.put("ui/common/viewPaginationControll.js", new Range(45376, 800));
		m.put("ui/common/viewPiechartResult.js", new Range(46176, 6144));
		m.put("ui/common/viewRegButton.js", new Range(52320, 560));
		m.put("ui/common/viewRegRow.js", new Range(52880, 688));
		m.put("ui/common/viewRow.js", new Range(53568, 1200));
		m.put("ui/common/viewSectionIcon.js", new Range(54768, 1440));
		m.put("ui/common/viewTableRow.js", new Range(56208, 592));
		m.put("ui/pubs/viewBanner.js", new Range(56800, 752));
		m.put("ui/pubs/winIntro.js", new Range(57552, 1280));
		m.put("ui/quiz/viewQuizControll.js", new Range(58832, 1920));
		m.put("ui/quiz/viewQuizGuide.js", new Range(60752, 848));
		m.put("ui/quiz/viewQuizListCh.js", new Range(61600, 2640));
		m.put("ui/quiz/viewQuizResults.js", new Range(64240, 5472));
		m.put("ui/quiz/viewQuiz_native.js", new Range(69712, 9744));
		m.put("ui/quiz/viewUserBar.js", new Range(79456, 3168));
		m.put("ui/quiz/winQuiz.js", new Range(82624, 6864));
		m.put("ui/results/sectionIconResults.js", new Range(89488, 2944));
		m.put("ui/results/viewSubjectResults.js", new Range(92432, 1792));
		m.put("ui/review/viewReviewListCh.js", new Range(94224, 1504));
		m.put("ui/review/winReview.js", new Range(95728, 3568));
		m.put("ui/simulation/viewScore.js", new Range(99296, 1776));
		m.put("ui/simulation/viewSimulation.js", new Range(101072, 4656));
		m.put("ui/subject/viewSubjectList.js", new Range(105728, 6720));
		m.put("ui/subject/viewSubjectMenu.js", new Range(112448, 1744));
		m.put("ui/theme.js", new Range(114192, 12640));
		m.put("ui/winAbout.js", new Range(126832, 2288));
		m.put("ui/winCatalog.js", new Range(129120, 4240));
		m.put("ui/winGeneric.js", new Range(133360, 1488));
		m.put("ui/winMenu.js", new Range(134848, 1232));
		m.put("ui/winReg.js", new Range(136080, 17504));
		m.put("ui/winResults.js", new Range(153584, 4992));
		m.put("underscore.js", new Range(158576, 12384));
		m.put("_app_props_.json", new Range(170960, 112));
		return Collections.unmodifiableMap(m);
	}

	@Override
	public String readAsset(String path) {
		final TiApplication tiApp = TiApplication.getInstance();

		// A null application instance or any deploy type other than production skips the debugger
		// check.
		if (tiApp != null && "production".equals(tiApp.getAppInfo().getDeployType())) {
			if (Debug.isDebuggerConnected()) {
				Log.e("AssetCryptImpl", "Illegal State. Exit.");
				System.exit(1);
			}
		}

		// Matching is exact and case-sensitive, so a path such as "./app.js" finds no entry, and
		// readAsset returns null for it.
		Range r = assets.get(path);
		// The returned bytes are decoded with the platform default charset, not ISO-8859-1.
		return (r == null) ? null : new String(filterDataInRange(assetsBytes, r.offset, r.length));
	}

	private static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		byte[] result;

		// TiVerify.filterDataInRange is looked up reflectively and invoked on the decrypted asset range
		try
		{
			Class<?> verifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			// Passing verifyClass as the receiver works only if the method is static, because the
			// receiver is then ignored.
			result = (byte[]) verifyClass.getMethod("filterDataInRange", data.getClass(), int.class, int.class)
					.invoke(verifyClass, data, offset, length);
		}
		catch(Exception e)
		{
			// A failure yields an empty array, so readAsset returns an empty string rather than
			// null; callers can tell a failed load apart from an unknown path.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			result = new byte[0];
		}
		return result;
	}
}
