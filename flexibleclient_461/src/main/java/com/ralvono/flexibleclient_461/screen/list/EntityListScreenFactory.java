/*
 * Static entry points for list screens and foreign-key prompts. Every member is a static native
 * method. The three screen builders each return a WWListController and declare Exception, so a
 * caller must catch or propagate failure. The two foreign-key helpers take an IPromptCallback and
 * an ActionInvoker and return a boolean.
 */
package com.ralvono.flexibleclient_461.screen.list;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.WorkWithDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.screen.list.mvc.IWWListView;
import com.ralvono.flexibleclient_461.screen.list.mvc.WWListController;

public final class EntityListScreenFactory
{
	public static native WWListController CreateWWScreenMVC(String workWithName, String gxId)
		throws Exception;

	public static native WWListController InitWWComponentMVC(IWWListView view, String workWithName, String gxId)
		throws Exception;

	public static native WWListController CreatePromptScreen(String entityName, String promptName, IPromptCallback containerForm)
        throws Exception;

	public static native WorkWithDefinition getWWMetadata(String workWithName);

	/**
	 * Unlike the screen builders, the foreign-key helpers declare no checked exception and report
	 * their outcome only as a boolean.
	 */
	public static native boolean PromptFK(LayoutItemDefinition layoutItem, ActionInvoker invoker, IPromptCallback callBack);

	public static native boolean NavigateFK(LayoutItemDefinition layoutItem, Entity row, ActionInvoker invoker,
                                     IPromptCallback callBack);

}
