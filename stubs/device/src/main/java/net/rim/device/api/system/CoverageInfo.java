// Stand-in for the handheld's API class net.rim.device.api.system.CoverageInfo: the network is always there.
package net.rim.device.api.system;

public final class CoverageInfo
{
	public static final int COVERAGE_DIRECT = 1;
	public static final int COVERAGE_MDS = 2;
	public static final int COVERAGE_BIS_B = 4;

	private CoverageInfo() { }

	/**
	 * Always true here, whatever the type; the device reports its actual coverage.
	 */
	public static boolean isCoverageSufficient(int type) { return true; }
}
