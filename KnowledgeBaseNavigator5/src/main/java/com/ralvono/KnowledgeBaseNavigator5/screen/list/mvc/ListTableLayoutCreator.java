/*
 * Builds the on-screen list for a grid: doLayout walks the item vector, where each element is
 * either a String group heading or a Vector of Entity rows, and adds a break-by field or one table
 * container per row to the shared GxListContainer. buildItem themes each row, sizes its table,
 * optionally wraps it beside a selection checkbox, then hands the row's cells to
 * SingleLayoutCreator to fill. Fields set before doLayout (selection mode, attributes list,
 * load-more callback) change what is built, and every built row container is appended to
 * mAttributesList. A load-more label, when a callback is set, is queued to the event thread after
 * the rows.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxBreakByControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxCheckBox;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxSeparatorField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListContainer;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.component.SeparatorField;

public class ListTableLayoutCreator implements ILayoutCreator
{	
	/**
	 * Mixed list of String group headings and Vector groups of Entity rows; doLayout tells them
	 * apart by attempting the Vector cast.
	 */
	private Vector mGroupInstancesList;
	protected GxControlFactory mControlFactory;
	protected GxListContainer mContainer;
	protected GridDefinition mGridDefinition;  
	protected String mSelectionExpression;
	protected Vector mCells;
	protected TableDefinition mTable;
	private ThemeClassDefinition gridThemeClass;
	private ThemeClassDefinition sepThemeClass;
	private ThemeClassDefinition oddItemClass;
	private ThemeClassDefinition evenItemClass;
	/**
	 * Passed to each row's user controls under GxUserControlBuilder.ACTION_CONTROLLER.
	 */
	private ActionInvoker           mListActionInvoker;
	/**
	 * When non-null, doLayout ends by appending a tappable load-more label that uses this
	 * callback; it must be assigned before doLayout to take effect.
	 */
	public GxFieldActionsCallback   mMoreLoader;
	protected LayoutController     mLayoutController;
	protected IListAction			mListAction;
	/**
	 * Position, counted across all groups, of the row that should receive focus; compared with
	 * currentItem in setFocus.
	 */
	protected int					mSelected;
	protected boolean				mAddRules;
	protected int					mSelectionMode;
	/**
	 * Running row counter across all groups, reset by doLayout; it supplies the fallback row id
	 * and drives setFocus.
	 */
	private int currentItem;
	/**
	 * Receives every row container built; setAttributesList must be called before doLayout
	 * whenever there are rows, because buildItem appends to it unconditionally.
	 */
	protected Vector     mAttributesList;
	
	public ListTableLayoutCreator(GxListContainer parentIn,Vector items, short isSelected, GridDefinition grDefinition, ActionInvoker listActionInvoker, IListAction listAction, LayoutController lc, boolean addRules)
	{
		mContainer = parentIn;
		mAddRules =addRules;
		mSelected = isSelected;
		mControlFactory = MyApplication.getInstance().getControlsFactory();
		mGroupInstancesList= items;
		mListActionInvoker = listActionInvoker;
		mLayoutController = lc;
		mGridDefinition = grDefinition;
		mSelectionExpression = mGridDefinition.getSelectionExpression();
		mTable = mGridDefinition.getItemTable();
		mCells = mTable.getCells();
		setTheme( grDefinition.getThemeClass());
		mListAction = listAction;
		// With no caller handler, a stub is used whose doCanLoad and openItem both return true, so
		// row clicks are consumed without opening anything.
		if (mListAction == null)
		{
			mListAction = new IListAction()
			{
				
				@Override
				public boolean openItem(GxListFieldItem listFieldItem,GridDefinition grdef, short action) { return true; }
				@Override
				public boolean doCanLoad() { return true; }
			};
		}
	}
	
	/**
	 * mContainer must be a GxVerticalFieldManager, since it is cast to one here; a null theme
	 * clears the odd, even and separator classes rather than keeping earlier ones.
	 */
	public void setTheme(ThemeClassDefinition gridThemeClassIn)
	{
		gridThemeClass = gridThemeClassIn;
		oddItemClass = null;
		evenItemClass = null;
		sepThemeClass = null;
		if (gridThemeClass!= null)
		{
			((GxVerticalFieldManager)mContainer).applyTheme(gridThemeClass);
			oddItemClass = gridThemeClass.getThemeGridOddRowClass();
			evenItemClass = gridThemeClass.getThemeGridEvenRowClass();
			sepThemeClass = gridThemeClass.getThemeHorizontalLineClass();
		}
	}
	
	/**
	 * Builds every group and row into mContainer and returns it; an empty item vector yields only
	 * the empty-dataset field plus any load-more field.
	 */
	public Manager doLayout(int provWidth, int provHeight) 
	{
		//If the width is cero then the Manager is going to calculate the width.
		if (provWidth != 0)
			LayoutHelper.setLayoutBounds(mTable, provWidth, provHeight);
		Vector instances;
		if (mGroupInstancesList.size() == 0)
		{
			Field field = getEmptyDataSetContainer();
			mContainer.add(field);
		}
		currentItem = 0;
		for (int currentGroup = 0; currentGroup < mGroupInstancesList.size(); currentGroup++)
		{
			instances = null;
			String text = null;
			try
			{
				// A String element fails this cast, and the catch reads it as a group heading;
				// instances stays null so a break-by control is built instead of rows.
				instances = (Vector)mGroupInstancesList.elementAt(currentGroup);
			}
			catch (Exception e)
			{
				text = (String)mGroupInstancesList.elementAt(currentGroup);
			}
			if (instances == null)
			{
				// Create group component
				ThemeClassDefinition groupTheme = null, tbc = mGridDefinition.getThemeClass();
				// The heading theme falls back from the grid's own group separator class to the
				// platform default when either is missing.
				if (tbc != null)
					groupTheme = tbc.getThemeGridGroupSeparatorClass();
				if (groupTheme == null)
					groupTheme = PlatformHelper.getGroupSeparatorClass();
								
				GxBreakByControl breakBy = new GxBreakByControl(text, groupTheme);
				mContainer.add(breakBy.getField());
			}
			else
			{
				buildGrid(provWidth,  provHeight, instances);
			}
		}
		// Runs once after all groups, so the load-more field follows the last row.
		drawLoadMore();
		return mContainer;
	}
	
	/**
	 * Shows the configured empty-dataset image when one is set; otherwise the empty-dataset text
	 * as a themed label, and with neither the container stays empty.
	 */
	private Field getEmptyDataSetContainer()
	{
		GxVerticalFieldManager cont = new GxVerticalFieldManager(3458764513820540928L);
		String emptyDataSetImage = mGridDefinition.getEmptyDataSetImage();
		if (Services.Strings.hasValue(emptyDataSetImage))
		{
			cont.applyTheme(mGridDefinition.getEmptyDataSetImageClassDefinition());
			// The metadata image name is reduced to its object name before being resolved to a
			// resource URI.
			String realImg = Services.Resources.getImageUri(MetadataLoader.getObjectName(emptyDataSetImage));
			cont.add(new WebBitmapField(realImg, realImg, MyApplication.getInstance().getDefaultImageLoader(), true, true, 64424509440L));
		}
		else
		{
			String emptyDataSetText = mGridDefinition.getEmptyDataSetText();
			if (Services.Strings.hasValue(emptyDataSetText))
			{
				ThemeClassDefinition emptyDataSetTextClassDefinition = mGridDefinition.getEmptyDataSetTextClassDefinition();
				IGxThemeField field = mControlFactory.CreateLabel(emptyDataSetText, GxControlFactory.STYLE_LABEL_WW_NODATA);
				field.applyTheme(emptyDataSetTextClassDefinition);
				cont.add(field.getField());
			}
		}
		return cont;
	}

	public int getFooterSize()
	{
		return 0;
	}

	/**
	 * The separator and label are added through invokeLater, so they are appended on the event
	 * thread after the work already queued there.
	 */
	protected void drawLoadMore()
	{
		if (mMoreLoader == null)
			return;
		
		// Se agrega luego, en el thread de eventos.
		MyApplication.getInstance().invokeLater(new Runnable() {
			public void run()
			{
				Field rule = new SeparatorField(65536L);
				rule.setPadding(0, 5, 0, 5);
				mContainer.add(rule);
	
				IGxEdit loadMoreField = mControlFactory.CreateLabel(MyApplication.getString(AppStringsResource.GXM_LoadMore), GxControlFactory.STYLE_LABEL_WW_LOADMORE);
				loadMoreField.setGxFieldActions(mMoreLoader);
	
				Manager loadMoreContainer = new GxVerticalFieldManager(1152921517491748864L);
				loadMoreContainer.add(loadMoreField.getField());
				mContainer.add(loadMoreContainer);
			}
		});
	}
	
	
	/**
	 * Row indexes restart at zero for each group, so alternation and separators restart per group
	 * while currentItem keeps counting.
	 */
	protected void buildGrid(int provWidth, int provHeight, Vector instances) 
	{
		Vector itemsList = new Vector();
		
		for (int i = 0; i < instances.size(); i++)
		{
			buildItem(itemsList,(Entity)instances.elementAt(i),i, provWidth, provHeight );
		}
	}
	
	/**
	 * Builds one row: a list item that carries the entity's key and selection, then a themed table
	 * container laid out by SingleLayoutCreator and added to mContainer.
	 */
	protected void buildItem(Vector itemsList,final Entity collectionItem, int currentIndex,int provWidth, int provHeight )
	{
		GxListFieldItem listFieldItem = new GxListFieldItem();
		listFieldItem.setItemId(collectionItem.GetKeyString());
		listFieldItem.setChecked(collectionItem.isSelected());
		
		listFieldItem.setContent(collectionItem);
		itemsList.addElement(listFieldItem);
		
	    	GxTableLayoutManager cont = getTableContainer();
	    	setItemActions(listFieldItem, cont);
	    	
		//apply the alternate odd/even row Theme class
	    	if ((currentIndex % 2) == 0 )
	    	{
	    		// Even indexes (0, 2, 4) get the odd-row class and odd indexes the even-row class,
	    		// so the first row counts as row one; a missing class leaves the container
	    		// unthemed for that parity.
	    		if (oddItemClass != null )
	    			cont.applyTheme(oddItemClass);
	    	}
	    	else
	    	{
	    		if (evenItemClass != null)  
				cont.applyTheme(evenItemClass);
	    	}

			// The separator is added before the row container, so it sits between this row and the
			// previous one.
			drawRules(currentIndex);
							
			//apply the table theme class
			ThemeClassDefinition  tableTheme = mTable.getThemeClass();
			if (tableTheme != null)
				cont.applyTheme(tableTheme);
			CellDefinition  parentCell = null;
			// The grid's parent may not be a CellDefinition; the failed cast is swallowed and
			// parentCell stays null.
			try{parentCell = (CellDefinition)mGridDefinition.getParent();}catch (Exception ex){ } 
			CellDefinition auxCell = new CellDefinition(null,null);
			auxCell.AbsoluteHeight = LayoutHelper.convertPixelsToDip(provHeight) ;			
			auxCell.AbsoluteWidth = LayoutHelper.convertPixelsToDip(provWidth);
			// In multiple selection the row width loses the checkbox column width so both columns
			// fit in provWidth.
			if (mSelectionMode == GridDefinition.SELECTION_MULTIPLE)
				auxCell.AbsoluteWidth = LayoutHelper.convertPixelsToDip(provWidth) - LayoutHelper.MultiSelectionCheckSizeDip;
			
			// A narrower parent cell replaces both width and height; e.g. a 320 dip row inside a
			// 200 dip parent cell is sized at 200 with the parent's height.
			if (parentCell != null && parentCell.AbsoluteWidth < auxCell.AbsoluteWidth)
			{
				auxCell.AbsoluteHeight = parentCell.AbsoluteHeight;
				auxCell.AbsoluteWidth = parentCell.AbsoluteWidth;
			}
			LayoutHelper.setTableInitialSize(auxCell, mTable);
			
			// Rows are added in the order they are built, so rows and separators interleave in
			// list order.
			if (mSelectionMode == GridDefinition.SELECTION_MULTIPLE)
			{
				// For Multiple Selection the item goes in a row with a selection checkbox
				collectionItem.setSelectionExpression(mSelectionExpression);
				int[] columnTypes = {TableLayoutManager.FIXED_WIDTH, TableLayoutManager.FIXED_WIDTH };
				// Checkbox column is the fixed check size and the content column is the computed
				// row width, both converted back to pixels.
				int[] columnSizes = {LayoutHelper.convertDipToPixels(LayoutHelper.MultiSelectionCheckSizeDip), LayoutHelper.convertDipToPixels(auxCell.AbsoluteWidth) };

				TableLayoutManager rowManager = new TableLayoutManager(columnTypes, columnSizes, 0, 1193453901253181440L);
				final GxCheckBox isSelected = new GxCheckBox(4503599627370496L){
					protected void drawFocus(final Graphics graphics,
							boolean onoff)
					{
						XYRect rect = new XYRect();
						this.getFocusRect(rect);
						this.drawHighlightRegion(graphics, 1, false, rect.x, rect.y, rect.width, rect.height);
					}
				};
				isSelected.setChecked(collectionItem.isSelected());
				
				rowManager.add(isSelected);
				isSelected.setGxFieldActions(new GxFieldActionsCallback(){
					// Sets the entity to the opposite of the box's state at the time of the click,
					// and returns false so the click is not consumed here.
					public boolean navigationClick(int status,int time) { 
						collectionItem.setIsSelected(!isSelected.getChecked());
						return false;}
				});
				rowManager.add(cont);
				mContainer.add(rowManager);
			
			}
			else
			{				
				mContainer.add(cont);
			}
			
			// A new context per row carries the list action invoker and layout controller to the
			// row's user controls; SingleLayoutCreator adds the entity and per-cell values to it.
			GxIntHashtable ucContext = new GxIntHashtable();
			ucContext.put(GxUserControlBuilder.ACTION_CONTROLLER, mListActionInvoker); 
			ucContext.put(GxIntHashtable.CONTROLLER, mLayoutController); 
			SingleLayoutCreator single = new SingleLayoutCreator(ucContext, cont, mCells, collectionItem ) ;
			single.mIsListControl = true;
			single.doLayout(currentIndex);

			// Runs before currentItem is incremented, so mSelected is matched against this row's
			// position.
			setFocus(cont);
			//set the current ItemId
			String curItem = listFieldItem.getItemId();
			// An entity without a usable key gets the running counter as its id; e.g. the fourth
			// row overall gets "3".
			if (curItem == null || !Services.Strings.hasValue(curItem ))
				curItem = currentItem + "";
			cont.setGXId(curItem);
			//set the current listFieldItem
			cont.setGXContent(listFieldItem);
			// Dynamic properties stored for this table name are applied to the finished row
			// container.
			collectionItem.getDynamicProperties().setPropertiesFor(mTable.getName(),cont);
			currentItem++;
			mAttributesList.addElement(cont);

	}
	
	
	protected GxTableLayoutManager getTableContainer() 
	{
		return mControlFactory.CreateLayoutManager(18014398509481986L, mTable);
	}
	
	protected void setFocus(GxTableLayoutManager curContainer)
	{
		// Only the row whose overall position equals mSelected requests focus; with mSelected out
		// of range no row does.
		if (mSelected == currentItem)
			curContainer.setFocus();
	}
	
	public void setSelected(int select)
	{
		mSelected = select;
	}
	

	protected void drawRules(int currentIndex) 
	{
		// When rules are on, every row but the first of its group gets a separator above it,
		// themed with the grid's horizontal line class if any.
		if (mAddRules && currentIndex > 0){
			GxSeparatorField rule = new GxSeparatorField(65536L);				
			rule.setPadding(0, 5, 0, 5);
			rule.applyTheme(sepThemeClass);
			mContainer.add(rule);
		}
		
	}
	
	
	protected void setItemActions(final GxListFieldItem item, GxTableLayoutManager curContainer)
	{
		((GxFieldManager) curContainer).setGxFieldActions(new GxFieldActionsCallback()
		{
			public boolean navigationClick(int status, int time)
			{	
				// A false doCanLoad consumes the click without opening the item.
				if (!mListAction.doCanLoad())
					return true;
				
				// A true result from openItem consumes the event; false falls through to the
				// default click handling.
				if (mListAction.openItem(item, mGridDefinition, (short) 0))
					return true;					
				return super.navigationClick(status, time);
			}
		
			public boolean keyChar(char key, int status, int time)
			{
				// Only the Enter character opens the item; every other key goes to default
				// handling.
				if (key == '\n')
				{
					if (!mListAction.doCanLoad())
						return true;
					
					if (mListAction.openItem(item, mGridDefinition, (short) 0))
						return true;
				}
				
				return super.keyChar(key, status, time);
			}
		});
	}
	
	public void setAttributesList(Vector attributesList)
	{
			mAttributesList = attributesList;
	}

	/**
	 * Read by buildItem, so it must be set before doLayout to affect the rows built.
	 */
	public void setSelectionMode(int selectMode){
		mSelectionMode = selectMode;
	}
}
