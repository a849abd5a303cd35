package com.ralvono.flexibleclient_461.screen.layout;

import com.ralvono.flexibleclient_461.base.metadata.IDataSourceDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.utils.StringsHashtable;
import com.ralvono.flexibleclient_461.screen.list.mvc.IBaseControler;
import com.ralvono.flexibleclient_461.utils.FilterValue;

/**
 * Controller contract between a layout view and its data sources, filters and ordering.
 */
public interface ILayoutController extends IBaseControler {

	public void elementSelected(Entity itemSelected, GridDefinition gridDefinition, short level);

	public void deleteSelected();

	public IDataSourceDefinition getMainDataSourceDefinition();

	public void registerMainGrid(GridDefinition grid);

	public void searchFilterChanged();

	public void orderChanged();

	/** Borra todos los filtros para hacer una busqueda nueva*/
	public void clearFilterData();

	/** guarda los filtros para luego pasarlos al dataProvider*/
	public void putFilterData(FilterValue value);

	/** Devuelve todos los filtros para hacer una busqueda*/
	public StringsHashtable getFilterData();
}
