package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;

/**
 * Runs actions by name or definition in the context of a layout item.
 */
public interface IActionInvoker
{
	/**
	 * Retorna si hay un ActionDefinition asociado al layoutItemDefinition {@link GxControlLayoutData}
	 * con el nombre which.
	 */
	public abstract boolean hasAction(String which, GxControlLayoutData data);

	/**
	 * Busca el ActionDefinition asociado al layoutItemDefinition
	 * {@link GxControlLayoutData} con el nombre which y lo ejecuta
	 */
    public abstract boolean invokeAction(String which, GxControlLayoutData layoutData);

	/**
	 * Ejecuta la action
	 */
    boolean invokeAction(ActionDefinition ad, LayoutItemDefinition pItemDefinition);

	/**
	 * Ejecuta la acción pAction con el contexo cargado con los datos de
	 * pItemData
	 */
    public abstract boolean invokeAction(ActionDefinition pAction, GxControlLayoutData pItemData);

}
