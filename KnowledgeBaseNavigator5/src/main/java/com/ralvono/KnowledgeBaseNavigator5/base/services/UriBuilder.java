package com.ralvono.KnowledgeBaseNavigator5.base.services;

import com.ralvono.KnowledgeBaseNavigator5.utils.Tupla;
import com.ralvono.KnowledgeBaseNavigator5.utils.URLUTF8Encoder;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds the URLs of an application's server. The root URI is the application
 * ("http://host/App"), the base URI its REST services ("http://host/App/rest"). Metadata and
 * files hang from the root, data and procedures from the base.
 */
public class UriBuilder
{
	private static final String METADATA_PATH = "/gxmetadata/";

	/**
	 * Both start empty, so URLs built before the setters run lack the server part.
	 */
	private String mRootUri = "";
	private String mBaseUri = "";

	public void setRootUri(String value)
	{
		mRootUri = value;
	}

	public String getRootUri()
	{
		return mRootUri;
	}

	public void setBaseUri(String value)
	{
		mBaseUri = value;
	}

	private static boolean hasValue(String value)
	{
		return (value != null && value.length() > 0);
	}

	private static String encode(Object value)
	{
		// A null value is sent as empty text rather than as "null".
		return URLUTF8Encoder.encode(value != null ? value.toString() : "");
	}

	/**
	 * A metadata file by its name, which is also its key in the metadata cache.
	 */
	public String MakeMetadataUri(String name)
	{
		return mRootUri + METADATA_PATH + name + ".json";
	}

	/**
	 * Answers {"version": number}.
	 */
	public String MakeMetadataVersion()
	{
		return MakeMetadataUri("gxversion");
	}

	/**
	 * Answers {"major", "minor", "uri"} of the device application named.
	 */
	public String MakeApplicationVersion(String name)
	{
		return MakeMetadataUri(name);
	}

	/**
	 * The zipped metadata package, in its two names: the first is tried before the second.
	 */
	public String[] makeAplicationMetadata()
	{
		return new String[] { mRootUri + METADATA_PATH + "main.blackberry.gxsd", mRootUri + METADATA_PATH + "app.blackberry.gxsd" };
	}

	/**
	 * One business component instance: GET reads it, PUT saves it, POST inserts it, DELETE deletes
	 * it. The key values go in order, joined by ","; without any key value the part is left out.
	 */
	public String MakeGetOneUriBC(String bcName, Vector keys)
	{
		StringBuffer uri = new StringBuffer(MakeGetAllUriBC(bcName));
		boolean hasKey = false;
		for (int i = 0; i < keys.size(); i++)
			hasKey |= (keys.elementAt(i) != null && hasValue(keys.elementAt(i).toString()));

		if (hasKey)
		{
			uri.append('/');
			for (int i = 0; i < keys.size(); i++)
			{
				if (i > 0)
					uri.append(',');
				// Once any key has a value, every key is written: keys (5, "a") on Customer give
				// ".../Customer/5,a".
				uri.append(encode(keys.elementAt(i)));
			}
		}
		return uri.toString();
	}

	/**
	 * The default values of a new business component instance.
	 */
	public String MakeGetDefaultUriBC(String bcName)
	{
		return MakeGetAllUriBC(bcName) + "/_default";
	}

	/**
	 * A REST object by name: a business component, or a procedure (POST of its in-parameters).
	 */
	public String MakeGetAllUriBC(String objectName)
	{
		return mBaseUri + "/" + objectName;
	}

	/**
	 * The rows of a data provider.
	 */
	public String MakeGetAllUriDPList(String dataProviderName)
	{
		return mBaseUri + "/" + dataProviderName;
	}

	/**
	 * A data provider called with parameters in the form key1=value1&key2=value2.
	 */
	public String MakeGetRelationUriParametersDP(String dataProviderName, String parameters)
	{
		// A null parameters string leaves a bare trailing "?".
		return MakeGetAllUriDPList(dataProviderName) + "?" + (parameters != null ? parameters : "");
	}

	/**
	 * The query parts of an order (none when negative) and of the filter values, each starting
	 * with "&".
	 */
	public static String MakeSearchAndOrderFilter(Enumeration filterValues, int orderIndex)
	{
		StringBuffer query = new StringBuffer();
		if (orderIndex >= 0)
			query.append("&gxorder=").append(orderIndex);

		if (filterValues != null)
		{
			while (filterValues.hasMoreElements())
				query.append(filterValues.nextElement().toString());
		}
		return query.toString();
	}

	/**
	 * Adds the page (first row and row count) to the query; a query whose parameters were appended
	 * with "&" to a URI without "?" gets its "?".
	 */
	public static String makeUriWithPaging(String uri, int start, int count)
	{
		if (uri.indexOf('?') == -1)
		{
			// The first "&" becomes "?" and a trailing "&" is added: "/rest/Cust&gxorder=1" with
			// start 0 and count 10 gives "/rest/Cust?gxorder=1&gxstart=0&gxcount=10".
			int amp = uri.indexOf('&');
			uri = (amp == -1 ? uri + "?" : uri.substring(0, amp) + "?" + uri.substring(amp + 1) + "&");
		}
		else if (!uri.endsWith("?") && !uri.endsWith("&"))
			uri += "&";

		// Every branch above leaves the URI ending in "?" or "&", so the paging pair joins
		// directly.
		return uri + "gxstart=" + start + "&gxcount=" + count;
	}

	/**
	 * Takes a POST of the bytes of a file and answers {"object_id": server name of the file}.
	 */
	public String MakeImagesServer()
	{
		return mBaseUri + "/gxobject";
	}

	/**
	 * The items of a dynamic combo, as [value, description] pairs; the parameters are Tupla
	 * (name, value) pairs, names taken without their "&".
	 */
	public String getUriDynamicComboBox(String serviceName, Vector parameters)
	{
		StringBuffer uri = new StringBuffer(mBaseUri + "/" + serviceName);
		for (int i = 0; i < parameters.size(); i++)
		{
			Tupla parameter = (Tupla)parameters.elementAt(i);
			String name = parameter.getFirst().toString();
			// For example, the pairs (&Country, 3) and (City, x) give "?Country=3&City=x".
			if (name.startsWith("&"))
				name = name.substring(1);
			uri.append(i == 0 ? '?' : '&').append(encode(name)).append('=').append(encode(parameter.getSecond()));
		}
		return uri.toString();
	}

	/**
	 * A procedure called once for each argument list of a POSTed array of arrays.
	 */
	public String makeMultiCallUri(String procedureName)
	{
		return MakeGetAllUriBC(procedureName) + "?gxmulticall=1";
	}

	/**
	 * Takes the POST of GetTokenParameters and answers {access_token, refresh_token, user_guid}.
	 */
	public String GetTokenUri()
	{
		return mRootUri + "/oauth/access_token";
	}

	/**
	 * The form of a token request: the grant type is "password" (with user name and password),
	 * "device" (an anonymous user) or "refresh_token" (with the refresh token).
	 */
	public String GetTokenParameters(String clientId, String clientSecret, String grantType, String userName, String userPassword, String refreshToken)
	{
		StringBuffer form = new StringBuffer();
		form.append("client_id=").append(encode(clientId));
		form.append("&client_secret=").append(encode(clientSecret));
		form.append("&grant_type=").append(encode(grantType));
		// The password is sent only with a user name, and then even when it is null, as an empty
		// value.
		if (hasValue(userName))
			form.append("&username=").append(encode(userName)).append("&password=").append(encode(userPassword));
		if (hasValue(refreshToken))
			form.append("&refresh_token=").append(encode(refreshToken));
		return form.toString();
	}

	/**
	 * A file of the application: an absolute URL stays as it is, a path starting with "/" is on the
	 * server of the root URI, any other is relative to the root URI.
	 */
	public String MakeImagePath(String path)
	{
		if (!hasValue(path) || path.indexOf("://") != -1)
			return path;
		if (path.startsWith("/"))
		{
			int hostEnd = mRootUri.indexOf('/', mRootUri.indexOf("://") + 3);
			return (hostEnd == -1 ? mRootUri : mRootUri.substring(0, hostEnd)) + path;
		}
		return mRootUri + "/" + path;
	}

	/**
	 * A service URL set in a control: same rules as MakeImagePath.
	 */
	public String addServerUrl(String url)
	{
		return MakeImagePath(url);
	}
}
