package com.ralvono.KnowledgeBaseNavigator5.push;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.push.cmd.NetworkCommand;
import com.ralvono.KnowledgeBaseNavigator5.push.lib.IPushContentProviderProtocol;
import com.ralvono.KnowledgeBaseNavigator5.services.ClientInformation;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

import java.io.IOException;

/**
 * The application's own server as content provider: a POST to its push URL of
 * {"DeviceId", "DeviceName", "AppId", "Command"} with the command code.
 */
public class PushContentProviderGxApp implements IPushContentProviderProtocol
{
	public void registerDevice(NetworkCommand.Transaction transaction) throws IOException
	{
		send(CMD_SUBSCRIBE);
	}

	public void unRegisterDevice(NetworkCommand.Transaction transaction) throws IOException
	{
		send(CMD_UNSUBSCRIBE);
	}

	/**
	 * The device id stays with a new SIM card, so the device subscribes again.
	 */
	public void simSwap(NetworkCommand.Transaction transaction) throws IOException
	{
		send(CMD_SUBSCRIBE);
	}

	private void send(int command) throws IOException
	{
		INodeObject data = Services.Serializer.createNode();
		data.put("DeviceId", ClientInformation.getId());
		data.put("DeviceName", ClientInformation.getDeviceName());
		// Empty when no config has set the app id.
		data.put("AppId", PushConfig.getAppId());
		data.put("Command", new Integer(command));

		// The body is the JSON text of the node. Only the reply's status is checked; its body is
		// not read.
		ServiceResponse response = ((ServiceHelper)Services.HttpService).saveDataToMethod(
			PushConfig.getContentProviderUrl(), data.toString(), "POST", "application/json", false);
		// The IOException propagates out of the command's execute, so in appStarted the listener
		// is not started when this fails.
		if (!response.getResponseOk())
			throw new IOException("Push content provider refused command " + command + ": " + response.getMessage());
	}
}
