// Stand-in for the handheld's API interface net.rim.blackberry.api.push.PushApplication.
package net.rim.blackberry.api.push;

import javax.microedition.io.StreamConnection;

import net.rim.device.api.io.http.PushInputStream;

public interface PushApplication
{
	void onMessage(PushInputStream message, StreamConnection connection);

	void onStatusChange(PushApplicationStatus status);
}
