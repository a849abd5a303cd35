package com.ralvono.KnowledgeBaseNavigator5.push.lib;

import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.push.PushConfig;
import com.ralvono.KnowledgeBaseNavigator5.push.cmd.NetworkCommand;
import com.ralvono.KnowledgeBaseNavigator5.services.ClientInformation;
import com.ralvono.KnowledgeBaseNavigator5.services.HttpHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

/**
 * Push for platforms without a push registry: the application registers with the push service
 * itself (a GET of its URL plus "/register" or "/unregister") and must keep running while it
 * listens. Enterprise push needs no registration.
 */
public class PushLib43 extends PushLib
{
	private boolean mListening;

	/**
	 * The transaction and the flag are not used here; registration is a single GET.
	 */
	public void register(NetworkCommand.Transaction transaction, boolean cancelPreviousRegister) throws Exception
	{
		if (PushConfig.isEnterprise())
		{
			Services.Log.info(lTag, "Enterprise push, nothing to register");
			return;
		}
		callPushService("/register");
		Services.Log.info(lTag, "Registered with push service");
	}

	public void unregister(NetworkCommand.Transaction transaction, boolean cancelSubscription) throws Exception
	{
		if (!PushConfig.isEnterprise())
			callPushService("/unregister");
	}

	private void callPushService(String command) throws Exception
	{
		// Checked first, because concatenating a null URL would build a request to
		// "null/register".
		if (PushConfig.getBpsUrl() == null)
			throw new Exception("No push service URL set");

		ServiceHelper helper = (ServiceHelper)Services.HttpService;
		// The app id and client id are URI-encoded; the port is an int and needs no encoding.
		String url = PushConfig.getBpsUrl() + command
			+ "?app=" + helper.UriEncode(PushConfig.getAppId())
			+ "&pin=" + helper.UriEncode(ClientInformation.getId())
			+ "&port=" + PushConfig.getPort();

		ServiceResponse response = new ServiceResponse();
		helper.GetStringFromGet(url, response, HttpHelper.CURRENT_TIMEOUT);
		// Any response not marked OK becomes an exception, so register and unregister fail with
		// the service's message.
		if (!response.getResponseOk())
			throw new Exception("Push service refused " + command + ": " + response.getMessage());
	}

	public void startListening()
	{
		// Only sets the flag; no thread is started here.
		mListening = true;
		Services.Log.info(lTag, "Listening for push messages on port " + PushConfig.getPort());
	}

	public void stopListening()
	{
		mListening = false;
	}

	/**
	 * Messages reach only a running application, so it must not quit while it listens.
	 */
	public boolean applicationCanQuit()
	{
		return !mListening;
	}
}
