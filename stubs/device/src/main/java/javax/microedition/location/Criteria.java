// Stand-in for the handheld's API class javax.microedition.location.Criteria: the wishes are kept; the one provider here serves them all.
package javax.microedition.location;

public class Criteria
{
	public static final int NO_REQUIREMENT = 0;
	public static final int POWER_USAGE_LOW = 1;
	public static final int POWER_USAGE_MEDIUM = 2;
	public static final int POWER_USAGE_HIGH = 3;

	private int mHorizontalAccuracy = NO_REQUIREMENT;
	private int mVerticalAccuracy = NO_REQUIREMENT;
	private int mResponseTime = NO_REQUIREMENT;
	private int mPower = NO_REQUIREMENT;
	private boolean mCostAllowed = true;

	public Criteria()
	{
	}

	public void setHorizontalAccuracy(int metres) { mHorizontalAccuracy = metres; }

	public void setVerticalAccuracy(int metres) { mVerticalAccuracy = metres; }

	public void setPreferredResponseTime(int millis) { mResponseTime = millis; }

	public void setPreferredPowerConsumption(int level) { mPower = level; }

	public void setCostAllowed(boolean costAllowed) { mCostAllowed = costAllowed; }
}
