/*
 * Builds a list control for a grid. A GxListContainer is bound to the grid definition and its
 * instances, and the theme and dynamic properties are applied. Only when the list is visible does
 * the builder create a layout creator, attach a load-more action and control context, and lay it
 * out in the parent cell's space minus theme padding, margins, borders and a reserved fixed area.
 * createLayoutManayer, doLoadMore, setControlContext and getFixedDimensions are hooks that
 * GxPagedGridBuilder overrides. The list is registered as an editable field whether or not it is
 * visible.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListContainer;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.ListTableLayoutCreator;

import net.rim.device.api.ui.XYPoint;

public class GxListBuilder extends GxGridBaseBuilder
{
	@Override
	protected IGxEdit IGxEditGridControl ()
	{
		GxListContainer mList = new GxListContainer (1153220571769602048L);
		mList.setDefintion (mGridDefinition);
		mList.setGridData (mInstancesList);
		ThemeClassDefinition customClass = mItemLayout.getThemeClass ();
		mList.applyTheme (customClass, 14);
		applyDynamicProperties (mList);
		if (mList.getVisibility ())
		{
			int selectionMode = mGridDefinition.getSelectionMode();
			// Row separators default to on; a layout theme class replaces the default with its own
			// setting.
			boolean separador = true;

			// Si esta definido el separador de celdas en el layout tiene prioridad, sino vale el general.
			if (customClass != null)
			{
				separador = customClass.getRowHorizontalLineSeparator();
			}

			ListTableLayoutCreator mListbottomCreator = this.createLayoutManayer (mList, separador);

			mListbottomCreator.setSelectionMode (selectionMode);

			doLoadMore (mListbottomCreator);

			setControlContext (mListbottomCreator);

			mListbottomCreator.setAttributesList (mAttributesList);
			CellDefinition parent = (CellDefinition)mItemLayout.getParent();

			int padding = 0;
			int verticalPadding = 0;
			int border = 0;

			// Without a theme class, padding, vertical padding and border stay 0 and the list gets
			// no fixed size here.
			if (customClass != null)
			{
				Integer tmpBorder = ThemeUtils.getBorderWidth (customClass.getBorderWidth ());
				if (tmpBorder != null)
					border = tmpBorder;

				LayoutBoxMeasures paddings = customClass.getPadding ();
				LayoutBoxMeasures margins = customClass.getMargins ();

				// Each total adds both sides of padding and margin plus two borders. For example,
				// paddings of 4 and 4, margins of 2 and 2 and a border of 1 give 14, so a 320-wide
				// cell is sized as convertDipToPixels(306).
				padding = paddings.left + paddings.right + margins.left + margins.right + border * 2;
				verticalPadding = paddings.top + paddings.bottom + margins.top + margins.bottom + border * 2;

				int columnsLayoutColumns = LayoutHelper.convertDipToPixels(parent.AbsoluteWidth - padding);
				int columnsLayoutRows = LayoutHelper.convertDipToPixels(parent.AbsoluteHeight - verticalPadding);

				mList.setFixedSize (columnsLayoutColumns, columnsLayoutRows);
			}

			XYPoint dimensions = getFixedDimensions();

			// The fixed dimensions are subtracted after the dip conversion. For example, a
			// 400-high cell with 10 of vertical padding gives convertDipToPixels(390) - 24 in the
			// paged grid, and the base builder subtracts 0.
			int width = LayoutHelper.convertDipToPixels(parent.AbsoluteWidth - padding) - dimensions.x;
			int height = LayoutHelper.convertDipToPixels(parent.AbsoluteHeight - verticalPadding) - dimensions.y;

			mListbottomCreator.doLayout (width, height);
		}
		addEditableField (mList);

		return mList;
	}

	/**
	 * Pixel space that subclasses reserve around the list; the base list reserves none.
	 */
	protected XYPoint getFixedDimensions()
	{
		return new XYPoint(0, 0);
	}

	protected ListTableLayoutCreator createLayoutManayer (GxVerticalFieldManager mContent, boolean separador)
	{
		return new ListTableLayoutCreator (mContent, mGroupInstancesList, (short)-1, mGridDefinition, mActionInvoker, mListOpenAction, mController, separador);
	}

	protected void doLoadMore (ListTableLayoutCreator mListbottomCreator)
	{
		// The "load more" action is attached only when the grid's data source reports further
		// records.
		if (mController.getDataSourceData (mGridDefinition.getDataSource ()).hasMoreRecords ())
		{
			// Se utiliza para la creacion del control "Agregar elementos" en la parte inferior de la lista.
			mListbottomCreator.mMoreLoader = new GxFieldActionsCallback()
			{
				// A click shows a loading screen after 300, fetches the next records for the same
				// data source, refreshes the screen and consumes the event.
				public boolean navigationClick(int status, int time)
				{
					ModalScreenHelper.PushLoadingScreenAfter (300);
					mController.getMoreDataSourceData (mGridDefinition.getDataSource ());
					mController.refreshScreen ();
					return true;
				}
			};
		}
	}

	/**
	 * Does nothing for a plain list; GxPagedGridBuilder overrides it.
	 */
	protected void setControlContext (ListTableLayoutCreator mListbottomCreator)
	{
		// Compatibilidad con grilla paginada (que sí vuelve a utilizar esto)
	}
}
