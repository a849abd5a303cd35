// Stand-in for the handheld's API class javax.microedition.location.QualifiedCoordinates.
package javax.microedition.location;

public class QualifiedCoordinates extends Coordinates
{
	private float mHorizontalAccuracy;
	private float mVerticalAccuracy;

	/** Accuracies in metres (NaN when unknown). */
	public QualifiedCoordinates(double latitude, double longitude, float altitude, float horizontalAccuracy, float verticalAccuracy)
	{
		super(latitude, longitude, altitude);
		mHorizontalAccuracy = horizontalAccuracy;
		mVerticalAccuracy = verticalAccuracy;
	}

	public float getHorizontalAccuracy() { return mHorizontalAccuracy; }

	public void setHorizontalAccuracy(float accuracy) { mHorizontalAccuracy = accuracy; }

	public float getVerticalAccuracy() { return mVerticalAccuracy; }

	public void setVerticalAccuracy(float accuracy) { mVerticalAccuracy = accuracy; }
}
