// Stand-in for the handheld's API class javax.microedition.content.Invocation.
package javax.microedition.content;

public class Invocation
{
	private final String mUrl;
	private final String mType;
	private final String mId;

	public Invocation(String url, String type, String id)
	{
		mUrl = url;
		mType = type;
		mId = id;
	}

	public String toString()
	{
		return "Invocation[" + mId + " " + mUrl + (mType != null ? " " + mType : "") + "]";
	}
}
