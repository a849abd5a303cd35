/*
 * Contract for data-backed views in a work-with pattern. Beyond the base view members, it exposes
 * the owning pattern, its data sources including a main one, layouts by code or mode, actions by
 * id, parameters and rules.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules.RulesDefinition;

import java.util.Vector;

public interface IDataViewDefinition extends IViewDefinition{

    public WorkWithDefinition getPattern();

    public DataSourceDefinitionList getDataSources();

    /**
     * Retorna el DataSource cuyo target es el Padrón
     */
    public IDataSourceDefinition getMainDataSource(); 

    public Vector getLayouts();
    public LayoutDefinition getLayout(String layoutCode);
    public LayoutDefinition getLayoutForMode(short modeId);
    
    public Vector getActions();
    public ActionDefinition getAction(String actionId);
	
    public Vector getParameters();

    public RulesDefinition getRules();
    
}
