// Stand-in for the handheld's API interface javax.wireless.messaging.MessageConnection.
package javax.wireless.messaging;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection
{
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);
}
