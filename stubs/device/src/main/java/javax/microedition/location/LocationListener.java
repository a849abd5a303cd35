// Stand-in for the handheld's API interface javax.microedition.location.LocationListener.
package javax.microedition.location;

public interface LocationListener
{
	void locationUpdated(LocationProvider provider, Location location);

	void providerStateChanged(LocationProvider provider, int newState);
}
