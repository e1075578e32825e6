/*
 * Static holder for one ContentResolver: only the first non-null value set is kept, and the getter
 * returns null before that.
 */
package com.ixranor.provider;

import android.content.ContentResolver;

public class ContentFactory {

	private static ContentResolver resolver = null;

	public static void setContentResolver(ContentResolver cr) {
		if (resolver == null) {
			resolver = cr;
		}
	}

	public static ContentResolver getContentResolver() {
		return resolver;
	}

}
