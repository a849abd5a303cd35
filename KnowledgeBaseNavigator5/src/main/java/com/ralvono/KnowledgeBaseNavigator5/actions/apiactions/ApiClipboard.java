package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import net.rim.device.api.system.Clipboard;

//métodos posibles: settext (almacena en el clipboard el primer parámetro)
//y gettext (devuelve el contenido del clipboard si es texto).
public class ApiClipboard extends ApiAction
{
	protected boolean DoApi()
	{
		boolean result = false;
		
		if (mMethod !=  null)
		{
			Clipboard clip = Clipboard.getClipboard();
			if (clip != null)
			{
				// Matching uses startsWith, so a method name with extra trailing text still
				// matches. The comparison is case-sensitive.
				if (mMethod.startsWith(SET_TEXT))
				{
					try
					{
						// With no first parameter, an empty string is put on the clipboard.
						clip.put(getParameterValue(0, "").toString());
						result = true;
					}
					catch (Exception ex)
					{
						Services.Log.debug("[Clipboard]", ex);
					}
				}
				else if (mMethod.startsWith(GET_TEXT))
				{
					Object value = clip.get();
					if (value instanceof String)
					{
						setOutputValue(mReturnValue, value);
						result = true;
					}
				}
			}
		}

		// Done is called on every path, including a null method, with the same result that is
		// returned.
		Done(result);
		return result;
	}
	
	private static final String SET_TEXT = "settext";
	private static final String GET_TEXT = "gettext";
}
