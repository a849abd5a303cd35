/*
 * Abstract IScreenClosedCallBack whose subclasses must also implement beforeScreenCallback, which
 * takes an untyped data object.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

public abstract class BaseScreenCallback implements IScreenClosedCallBack
{

	public BaseScreenCallback()
	{

	}

	public abstract void beforeScreenCallback( Object callBackData);
}
