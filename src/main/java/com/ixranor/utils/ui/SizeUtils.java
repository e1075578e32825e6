/*
 * Formats a byte count as megabytes from 1 MB up, otherwise as kilobytes: 512000 gives "500KB".
 */
package com.ixranor.utils.ui;

import java.text.DecimalFormat;

public class SizeUtils {
	
	public static  String getSize(float size) {
		DecimalFormat format = new DecimalFormat("#####.##");
		float floatSize = size / 1024F;
		floatSize = floatSize / 1024F;
		return floatSize >= 1.0F?format.format(floatSize) + "M":format.format(size / 1024F) + "KB";
	}

}
