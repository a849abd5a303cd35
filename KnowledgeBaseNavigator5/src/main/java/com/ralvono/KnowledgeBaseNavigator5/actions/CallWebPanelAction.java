/*
 * Opens a web panel in the device browser, passing the action's parameter values in the query
 * string. The URL comes from the application's link for the action's object, replaced by the @Link
 * property when that is non-empty; the browser is launched later on the event thread.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

public class CallWebPanelAction extends Action
{
	public CallWebPanelAction(GxIntHashtable context, ActionDefinition actDef, Entity selectedEntity)
	{
        super(actDef, context, selectedEntity);
    }

    @Override
    public void Do()
    {                
		Vector parameters = mActionDefinition.getParameters();
		MergedEntity  mergedentity = getMergedContextEntity();
		Vector encodedValues = new Vector();
		// Values are taken in parameter order, URL-encoded and joined with commas after "?", e.g.
		// values 5 and abc give "url?5,abc".
		for (int i=0; i< parameters.size();i++)
		{
			ActionParameter par = (ActionParameter) parameters.elementAt(i);
			Object value = ParametersHelper.getParameterValue(mSelectedEntity, mergedentity, par);  
			// Null values are kept in the list as null rather than encoded.
			encodedValues.addElement(value == null ? null : Services.HttpService.UriEncode(value.toString()));
		}
		String url = Services.Application.link(mActionDefinition.getGxObject());
		String link = mActionDefinition.optStringProperty("@Link");
		// A non-empty @Link replaces the generated link entirely; the parameters are still
		// appended to it.
		if (Services.Strings.hasValue(link))
			url = link;
		if (encodedValues.size()>0)
			url = url + "?" + Services.Strings.join(encodedValues, ",");
		final String urlLink = url;
		
		// The browser launch is queued on the event thread; this action does not call Done.
		MyApplication.getInstance().invokeLater(new Runnable(){
			public void run() {		
				Utils.launchBrowser(urlLink);
					
			}});
	}
}
