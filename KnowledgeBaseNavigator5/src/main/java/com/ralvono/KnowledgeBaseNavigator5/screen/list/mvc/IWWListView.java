package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ILayoutController;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

/**
 * View keys are short ids used as view data keys, in the same id space as the 15xx keys of
 * BaseController.
 */
public interface IWWListView extends IWWView
{
	public final static short ENTITY_BC = 1515;
    public final static short ACTIONS_LIST = 1516;
    public final static short ACTIONS_ITEM = 1517;
    public final static short SELECTED_INSTANCES = 1532;
    public final static short SELECTED_INSTANCE_MODE = 1533;
    public final static short SELECTED_SOURCE = 1534;
    public final static short PROMPT_CALLBACK = 1561;
    public final static short CLOSING_SCREEN = 1571;

	/**
	 * Inicializa la vista con los parametros que pide el BaseView o
	 * la interfaz de usuario en si.
	 * 
	 * @param view
	 * @param pParameters
	 */
	public abstract void initialize(ILayoutController view, GxIntHashtable pParameters);
}
