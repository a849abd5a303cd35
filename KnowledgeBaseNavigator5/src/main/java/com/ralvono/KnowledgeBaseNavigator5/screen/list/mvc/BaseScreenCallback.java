/*
 * Base for close callbacks: BaseController.onClose calls beforeScreenCallback immediately and
 * onScreenCallback later on the event thread, passing both the same object.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;

/**
 * Callback invocado al cerrar una pantalla.
 */
public abstract class BaseScreenCallback implements IScreenClosedCallBack
{

	public BaseScreenCallback()
	{
		super();	
	}
	
	public abstract void beforeScreenCallback(Object pCallBackObject);

    public abstract void onScreenCallback(Object pCallBackObject);

}
