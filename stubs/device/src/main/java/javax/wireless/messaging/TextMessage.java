// Stand-in for the handheld's API interface javax.wireless.messaging.TextMessage.
package javax.wireless.messaging;

public interface TextMessage extends Message
{
	String getPayloadText();

	void setPayloadText(String text);
}
