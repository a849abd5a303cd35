// Stand-in for the handheld's API class javax.microedition.media.MediaException.
package javax.microedition.media;

public class MediaException extends Exception
{
	public MediaException(String message)
	{
		super(message);
	}
}
