/*
 * Sends an HTTP request for an API action. DoApi takes the URI and body from the first two
 * parameters, maps the method name to an HTTP verb and passes them to execute, which sends the
 * request through ServiceHelper. On HTTP 200 the response bytes become the result object. On any
 * other status or an exception, setError fills the code and message fields and getError turns them
 * into a JSON string that is set as the return value. DoApi clears both fields before each
 * request.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;

import javax.microedition.io.HttpConnection;

public class ApiHTTPClient extends ApiAction 
{
	private static final String GET = "get";
	private static final String POST = "post";
	private static final String PUT = "put";
	private static final String HEAD = "head";
	private static final String DELETE = "delete";
	private static final String OPTIONS = "options";
	private static final String TRACE = "trace";
	private static final String CONNECT = "connect";
	
	private static final String HTTP_OPTIONS = "OPTIONS";
	private static final String HTTP_TRACE = "TRACE";
	private static final String HTTP_CONNECT = "CONNECT";
	
	/**
	 * Local error codes for an empty URI and a failed call; on a non-200 response the code comes
	 * from the service response instead.
	 */
	protected static final String ERROR_EMPTY_URI = "-1";
	protected static final String ERROR_INVOCATION = "-2";
	
	protected String mErrorCode;
	protected String mErrorMessage;

	@Override
	protected boolean DoApi() 
	{
		boolean done = false;
		mErrorCode = "";
		mErrorMessage ="";
		//get method
		mMethod = mMethod.toLowerCase();
		
		String uri = getParameterValue(0, "").toString();
		String body = getParameterValue(1, "").toString();
		
		setError("","");
		
		if (!Services.Strings.hasValue(uri))
		{
			// An empty URI stops here with done false: Done(false) runs first, then the error JSON
			// is set as the return value.
			setError(ERROR_EMPTY_URI, "Empty URI in first parameter.");
			Done(done);
			setReturnValue(getError());
			return done;			
		}
		
		
		// Prefix matching, e.g. "getxyz" is sent as GET. Only POST, PUT and unrecognised methods send
		// the body.
		if (mMethod.startsWith(GET))
		{
			done = execute(uri, "GET", "");
		}
		else if (mMethod.startsWith(POST))
		{
			done = execute(uri, "POST", body);
		}
		else if (mMethod.startsWith(PUT))
		{
			done = execute(uri, "PUT", body);
		}
		else if (mMethod.startsWith(DELETE))
		{
			done = execute(uri, "DELETE", "");
		}
		else if (mMethod.startsWith(HEAD))
		{
			done = execute(uri, "HEAD", "");
		}
		else if (mMethod.startsWith(OPTIONS))
		{
			done = execute(uri, HTTP_OPTIONS, "");
		}
		else if (mMethod.startsWith(TRACE))
		{
			done = execute(uri, HTTP_TRACE, "");
		}
		else if (mMethod.startsWith(CONNECT))
		{
			done = execute(uri, HTTP_CONNECT, "");
		}
		else
		{
			// Unrecognised names are uppercased and sent with the body, so "patch" goes out as
			// PATCH.
			done = execute(uri, mMethod.toUpperCase(), body);
		}
		
		Done(done);
		
		return done;
	}

	protected void setError(String errorCode, String message)
	{
		mErrorCode = errorCode;
		mErrorMessage = message;
	}

	/**
	 * Builds {"code": ..., "message": ...} from the two fields, so it reflects the last setError
	 * call.
	 */
	protected String getError()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("code", mErrorCode);
			json.put("message", mErrorMessage);
		}catch(JSONException e){
			
		}
		return json.toString();
	}

	protected boolean execute(String uri, String httpMethod, String body)
	{
		try
		{
			String responseCodeMessage = "";
		
			ServiceHelper sh = new ServiceHelper();
			
			ServiceResponse response =  sh.saveDataToMethod(uri, body, httpMethod, null, false);
	
			// Anything other than HTTP 200 OK is an error.
			if(response.HttpCode != HttpConnection.HTTP_OK)
			{
				setError(response.ErrorCode, response.getMessage());
				setReturnValue(getError());
				return false;
			}
			
			String rsp = "";
			
			// A response with no byte data gives an empty string as the result.
			if (response.getByteData() != null)
				rsp =  new String(response.getByteData());
					
			setResultObjectValue(rsp, responseCodeMessage, httpMethod);
					
			return true;

		}
		catch (Exception e) 
		{
			// Throwable.getMessage() can be null, in which case null is stored as the message.
			setError(ERROR_INVOCATION, e.getMessage());
			setReturnValue(getError());
			System.out.println(e.getMessage());
		}

		return false;
	}

}
