/*
 * Parses dotted version strings into four int parts for comparison. A static Boolean flag starts
 * null, which leaves room for an unset state apart from true and false.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.base.metadata.IPatternMetadata;
import com.ralvono.flexibleclient_461.base.services.Services;

public abstract class VersionHelper {
	private static Boolean sDoAutomaticCloseAfterSave = null;

	static class GxVersion {
		private int[] Version;

		public GxVersion(String version) {
			this.Version = new int[4];

			// Null gives 0.0.0.0. Missing parts stay 0 and parts beyond four are ignored, e.g.
			// "1.2" gives [1,2,0,0]. A non-numeric part throws NumberFormatException.
			if (version != null) {
				String[] values = Services.Strings.split(version,
						'.');
				for (int i = 0; i < values.length && i < 4; i++) {
					Version[i] = Integer.parseInt(values[i]);
				}
			}

		}

		/**
		 * Keeps the caller's array itself, so later changes to it show here.
		 */
		public GxVersion(int[] version) {
			this.Version = version;
		}

		public native boolean isGraterOrIqualsThan(GxVersion other);

	}

	public static native boolean isEv2();

	public static native boolean doAutomaticCloseAfterSave(
			IPatternMetadata pattern);
}
