package com.ralvono.KnowledgeBaseNavigator5.push;

import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.push.cmd.NetworkCommand;
import com.ralvono.KnowledgeBaseNavigator5.push.lib.IPushContentProviderProtocol;
import com.ralvono.KnowledgeBaseNavigator5.services.ClientInformation;
import com.ralvono.KnowledgeBaseNavigator5.services.HttpHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

import java.io.IOException;

/**
 * The sample content provider the prototyper pushes through: a GET of its URL with the command
 * code (CMD_SUBSCRIBE or CMD_UNSUBSCRIBE), the device id and the push application id.
 */
public class PushContentProviderSample implements IPushContentProviderProtocol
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
		ServiceHelper helper = (ServiceHelper)Services.HttpService;
		// The device id and app id are URI-encoded; the command is a number and goes in unchanged.
		String url = PushConfig.getContentProviderUrl() + "?cmd=" + command
			+ "&pin=" + helper.UriEncode(ClientInformation.getId())
			+ "&app=" + helper.UriEncode(PushConfig.getAppId());

		ServiceResponse response = new ServiceResponse();
		// The reply body is ignored; only the response status decides success.
		helper.GetStringFromGet(url, response, HttpHelper.CURRENT_TIMEOUT);
		// A refusal surfaces as an IOException, which NetworkCommand logs and does not retry.
		if (!response.getResponseOk())
			throw new IOException("Push content provider refused command " + command + ": " + response.getMessage());
	}
}
