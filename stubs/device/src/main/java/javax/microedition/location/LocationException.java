// Stand-in for the handheld's API class javax.microedition.location.LocationException.
package javax.microedition.location;

public class LocationException extends Exception
{
	public LocationException(String message)
	{
		super(message);
	}
}
