// Stand-in for the handheld's API class javax.microedition.location.Landmark.
package javax.microedition.location;

public class Landmark
{
	private final String mName;
	private final String mDescription;
	private final QualifiedCoordinates mCoordinates;
	private final AddressInfo mAddressInfo;

	public Landmark(String name, String description, QualifiedCoordinates coordinates, AddressInfo addressInfo)
	{
		// A null name is kept; JSR 179 throws NullPointerException.
		mName = name;
		mDescription = description;
		mCoordinates = coordinates;
		mAddressInfo = addressInfo;
	}

	public String getName() { return mName; }

	public QualifiedCoordinates getQualifiedCoordinates() { return mCoordinates; }
}
