// Stand-in for the handheld's API class javax.microedition.pim.PIMException.
package javax.microedition.pim;

public class PIMException extends Exception
{
	public PIMException(String message)
	{
		super(message);
	}
}
