/*
 * Turns the list builder into a paged grid. It creates an ItemLayoutCreator in place of the plain
 * creator and reserves 24 pixels of height for the paging bar. It leaves out the load-more action
 * and hands the controller's per-grid control context, keyed by the grid's name, to the creator.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.ItemLayoutCreator;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.ListTableLayoutCreator;

import java.util.Hashtable;

import net.rim.device.api.ui.XYPoint;

public class GxPagedGridBuilder extends GxListBuilder
{
	public static final String SELECTED_PAGE = "SELECTED_PAGE";

	@Override
	protected ListTableLayoutCreator createLayoutManayer(GxVerticalFieldManager mContent, boolean separador)
	{
		// Same arguments as the base creator, except that the short value is 0 instead of -1.
		return new ItemLayoutCreator(mContent, mGroupInstancesList, (short) 0, mGridDefinition,
				mActionInvoker, mListOpenAction, mController, separador);
	}

	@Override
	protected XYPoint getFixedDimensions()
	{
		// Alto reservado para el dibujo del paginado
		return new XYPoint(0, 24);
	}

	@Override
	protected void doLoadMore(ListTableLayoutCreator mListbottomCreator)
	{
		// La grilla paginada no agrega el control para cargar mas registros
	}

	@Override
	protected void setControlContext(ListTableLayoutCreator mListbottomCreator)
	{
		// The cast on the next line holds because createLayoutManayer in this class always returns
		// an ItemLayoutCreator.
		Hashtable context = mController.getControlContext(mGridDefinition.getName());
		((ItemLayoutCreator) mListbottomCreator).setControlContext(context, mController);
	}
}
