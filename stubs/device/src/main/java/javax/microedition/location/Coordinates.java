// Stand-in for the handheld's API class javax.microedition.location.Coordinates.
package javax.microedition.location;

public class Coordinates
{
	private double mLatitude;
	private double mLongitude;
	private float mAltitude;

	/** Degrees; the altitude in metres (NaN when unknown). */
	public Coordinates(double latitude, double longitude, float altitude)
	{
		mLatitude = latitude;
		mLongitude = longitude;
		mAltitude = altitude;
	}

	public double getLatitude() { return mLatitude; }

	public void setLatitude(double latitude) { mLatitude = latitude; }

	public double getLongitude() { return mLongitude; }

	public void setLongitude(double longitude) { mLongitude = longitude; }

	public float getAltitude() { return mAltitude; }

	public void setAltitude(float altitude) { mAltitude = altitude; }

	/** Great-circle distance in metres. */
	public float distance(Coordinates to)
	{
		double la1 = Math.toRadians(mLatitude), la2 = Math.toRadians(to.mLatitude);
		double dla = la2 - la1, dlo = Math.toRadians(to.mLongitude - mLongitude);
		double a = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		// This uses a sphere of radius 6,371 km, not the WGS84 ellipsoid of JSR 179.
		return (float) (6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}
}
