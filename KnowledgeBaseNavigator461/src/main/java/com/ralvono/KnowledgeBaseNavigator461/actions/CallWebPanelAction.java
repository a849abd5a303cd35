/*
 * Opens a web panel in the device browser with the action's parameters encoded in the query
 * string. Do evaluates each parameter against the selected entity and the merged context, then
 * percent-encodes each value. It takes the panel's link, or the "@Link" override when one is
 * given, and appends the values separated by commas. The browser is launched later through
 * invokeLater. encodeParameter does the byte-level encoding.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class CallWebPanelAction extends Action {
	public CallWebPanelAction(GxIntHashtable contextVariables, ActionDefinition actDef, Entity selectedEntity) {
		super(actDef, contextVariables, selectedEntity);
    }

	@Override
	@SuppressWarnings("unchecked")
	public void Do()
	{
		Vector parameters = mActionDefinition.getParameters();
		MergedEntity mergedContextEntity = this.getMergedContextEntity();
		
		Vector values = new Vector();
		for (int i = 0; i < parameters.size(); i++)
        {
            ActionParameter actionParm = (ActionParameter)parameters.elementAt(i);            
            Object parmValue = ParametersHelper.getParameterValue(mSelectedEntity, mergedContextEntity, actionParm);
            // A null value is kept in the list as null, so the positions of the later parameters
            // do not shift.
            values.addElement(parmValue == null ? null : encodeParameter(parmValue));
        }		
		
		String link = Services.Application.link(mActionDefinition.getGxObject());		
		String linkOverride = mActionDefinition.optStringProperty("@Link");
		if (Services.Strings.hasValue(linkOverride))
			link = linkOverride;
		
		// The values are comma-joined after a '?'. For example, "a b" and "x" give link?a%20b,x.
		// Commas inside values are encoded as %2C, so they cannot be mistaken for separators.
		if (values.size() > 0)
			link = link + '?' + Services.Strings.join(values, ",");
		
		final String finalUrl = link;
		// The launch is posted to run later instead of being called here directly.
		MyApplication.getInstance().invokeLater(new Runnable()
		{
			public void run()
			{
				Utils.launchBrowser(finalUrl);
			}
		});
	}

	@Override
	public boolean catchOnActivityResult() {		
		// Returns true here, while the other actions return false.
		return true;
	}

	private static String encodeParameter(Object value)
	{
		String text = String.valueOf(value);
		byte[] bytes;
		try
		{
			bytes = text.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// If UTF-8 is unavailable, the platform's default encoding supplies the bytes.
			bytes = text.getBytes();
		}
		String hex = "0123456789ABCDEF";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
		{
			// Masking with 0xFF turns a negative byte into 0 to 255, so both hex digit lookups
			// stay in the range 0 to 15.
			int c = bytes[i] & 0xFF;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0)
				sb.append((char)c);
			else
			{
				sb.append('%');
				sb.append(hex.charAt(c >> 4));
				sb.append(hex.charAt(c & 0xF));
			}
		}
		return sb.toString();
	}
	
}
