// Stands in for the framework's org.appcelerator.titanium.TiVerify. The framework decrypts the
// app's scripts here; this stand-in decodes nothing and gives the range's bytes as they are.
package org.appcelerator.titanium;

import java.util.Arrays;

public class TiVerify
{
	public static byte[] filterDataInRange(byte[] data, int offset, int length) {
		return Arrays.copyOfRange(data, offset, offset + length);
	}
}
