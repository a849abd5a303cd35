// Stand-in for the handheld's API interface javax.wireless.messaging.Message.
package javax.wireless.messaging;

public interface Message
{
	String getAddress();

	void setAddress(String address);
}
