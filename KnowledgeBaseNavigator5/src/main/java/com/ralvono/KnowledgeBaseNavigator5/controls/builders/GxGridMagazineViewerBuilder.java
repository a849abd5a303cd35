/*
 * Builds a magazine-style view that splits the grid's rows into side-by-side pages placed in a
 * horizontal container. initCustomProperties first fills mPagesLayout with one item count per
 * page, taken from a "specific" property or drawn at random. For each page, buildGridControl
 * creates a list container and a MagazineLayoutCreator covering a consecutive range of rows. It
 * sizes the container to an equal share of the cell width and lays out the rows with heights
 * shared among that page's items.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListContainer;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import org.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.ListTableLayoutCreator;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.MagazineLayoutCreator;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import java.util.Random;
import java.util.Vector;

import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.ui.Field;

public class GxGridMagazineViewerBuilder extends GxListBuilder
{
  /**
   * One string per page, each parsed as the number of items on that page; list order fixes each
   * page's start row.
   */
  protected Vector mPagesLayout ;
  protected String mItemsPerPage ;
  protected String mHeaderText ;
  protected String mShowFooter ;
  protected String mPageLayoutType ;
  protected String mBackColor ;
  
  private static final String SPECIFIC = "specific";
  /**
   * Upper bound for both the random page count and the random items per page.
   */
  private static final int MAX_ITEMS = 4; 
  
  @Override
  protected IGxEdit buildGridControl()
  {
  	
  	// Must run first; if the properties fail to parse, mPagesLayout stays empty and the container
  	// is returned with no pages.
  	initCustomProperties();
  	GxHorizontalFieldManager container = new GxHorizontalFieldManager (Field.USE_ALL_WIDTH);
    
    ThemeClassDefinition theme = mItemLayout.getThemeClass();
   	container.applyTheme(theme, 14);
    applyDynamicProperties(container);
   		
   	for (int i = 0 ;  i < mPagesLayout.size() ; i ++)
   	{
	    // 1. Create single list container (with border and all besides the layout manager).
	    GxListContainer listContainer = new GxListContainer(299067162755072L);
	    listContainer.setDefintion(mGridDefinition);
	    listContainer.setGridData(mInstancesList);
	    
	    // A container that is not visible is still added, but gets no layout manager or sizing.
	    if (listContainer.getVisibility())
	    {
	      int selectionMode = mGridDefinition.getSelectionMode();
	    
	      // 2. Create layout manager and attach it to list container.
	      ListTableLayoutCreator layoutCreator = createLayoutManayer(listContainer, i);
	      layoutCreator.setSelectionMode(selectionMode);
	      doLoadMore(layoutCreator);
	      setControlContext(layoutCreator);
	      layoutCreator.setAttributesList(mAttributesList);
	      
	      // 3. Apply specific sizing to list container and layout manager.
	      CellDefinition layoutCell = (CellDefinition)mItemLayout.getParent();           
	      // These stay 0 without a theme, so the full cell size is used and the container gets no
	      // fixed size.
	      int hBorders = 0, vBorders = 0;

	      if (theme != null)
	      {
	        Integer borderWidth = ThemeUtils.getBorderWidth(theme.getBorderWidth());
	        int iBorderWidth = borderWidth !=null ? borderWidth.intValue() : 0;
	        
	        LayoutBoxMeasures lpadding = theme.getPadding();
	        LayoutBoxMeasures lmargins = theme.getMargins();
	        
	        // For example, border 1, padding 5 and 5, margins 2 and 2 give hBorders = 2 + 10 + 4 =
	        // 16.
	        hBorders = iBorderWidth * 2 + lpadding.left + lpadding.right 
	                             + lmargins.left + lmargins.right;
	        vBorders = iBorderWidth * 2 + lpadding.top + lpadding.bottom 
	                              + lmargins.top + lmargins.bottom;
	       
	        // Then set containers dimensions.
	        listContainer.setFixedSize(
	            LayoutHelper.convertDipToPixels(layoutCell.AbsoluteWidth - hBorders) / mPagesLayout.size(),
	            LayoutHelper.convertDipToPixels(layoutCell.AbsoluteHeight - vBorders) 
	        );
	      }
	      
	      XYPoint fixedSize = getFixedDimensions();
	      // Width is shared equally among pages, and height among the page's items. For example,
	      // 300 pixels left after the fixed width with 3 pages gives 100 each, and 400 pixels for
	      // a 2-item page gives rows of 200.
	      layoutCreator.doLayout(
	          (LayoutHelper.convertDipToPixels(layoutCell.AbsoluteWidth - hBorders) - fixedSize.x)/ mPagesLayout.size(),
	          (LayoutHelper.convertDipToPixels(layoutCell.AbsoluteHeight  - vBorders) - fixedSize.y)/Integer.parseInt(mPagesLayout.elementAt(i).toString())
	          );
	    }
	    // 4. Attach single list container layout manager to given horizontal container.
	    container.add(listContainer);
   	}
    
    addEditableField(container);

    return container;
  }
  
  /**
   * Returns a creator limited to an inclusive row range. The range starts at the sum of the
   * earlier pages' counts and spans this page's count. For a layout "2 3 1", page 0 gets rows 0 to
   * 1, page 1 gets 2 to 4 and page 2 gets 5 to 5.
   */
  protected ListTableLayoutCreator createLayoutManayer(GxListContainer container, int index)
  {
  	int currentPosition = 0;
  	int startPos = 0, endPos = 0;
  	int max = Integer.parseInt(mPagesLayout.elementAt(index).toString()); 	
   
  	if (index == 0)
   	{
   		startPos = 0 ;
  		endPos = max - 1 ;
  	}
  	else			
  	{
  		for (int j = 0; j < index; j++)
  		{
  			currentPosition += Integer.parseInt(mPagesLayout.elementAt(j).toString());
  		}
  		
  		startPos = currentPosition;
  		endPos = startPos + Integer.parseInt(mPagesLayout.elementAt(index).toString()) -1;
  	}

    // Rows are taken from mGroupInstancesList, limited by the start and final indexes set below.
    MagazineLayoutCreator layoutCreator = new MagazineLayoutCreator(container, mGroupInstancesList, (short)-1, mGridDefinition, 
    		mActionInvoker, mListOpenAction, mController, false);
    
    layoutCreator.setStartIndex(startPos); 
    layoutCreator.setFinalIndex(endPos);
    
    return layoutCreator;
  }
  
  private void initCustomProperties()
  {
  	mPagesLayout = new Vector();
  	// The CustomProperties string is parsed as a collection whose first node holds the
  	// @SDMagazineViewer settings.
  	String controlProperties = mItemLayout.optStringProperty("CustomProperties");
  	NodeObject control = null;
  	INodeCollection coll = null;
  	try
  	{
  		coll = StringUtil.getCollectionFromResult(controlProperties);
  	}
  	catch (JSONException e)
  	{
  		// On a parse error the other settings keep their earlier values and the page layout stays
  		// empty.
  		return ;
  	}
  	control = (NodeObject)coll.getNode(0);    	        	
  	mItemsPerPage = control.optString("@SDMagazineViewerItemsPerPage");
  	mHeaderText = control.optString("@SDMagazineViewerHeaderText");
  	mShowFooter = control.optString("@SDMagazineViewerShowFooter");
  	mPageLayoutType = control.optString("@SDMagazineViewerPageLayout");
  	mBackColor = control.optString("@SDMagazineViewerMagazinePageControllerBackColor");
  	
  	// In "specific" mode the rows-per-column value is split on spaces, so "2 3 1" gives three
  	// pages; an exception keeps whatever pages were added.
  	if (mPageLayoutType.equalsIgnoreCase(SPECIFIC))
    {	    		
  		try 
  		{
  			String layoutProperty = control.optString("@SDMagazineViewerRowsPerColumn");
	    		
  			String [] returnList = Services.Strings.split(layoutProperty, ' ');
	    	
  			for (int i=0; i < returnList.length; i++)
  			{
	    		
  				mPagesLayout.addElement(returnList[i]);
  			}
  		}
  		catch (Exception e){}
  	}
  	else
  	{
  		int elementsPerPage;
  		int numOfPages = 0;
  		// Create Random Object
  		Random r = new Random(MAX_ITEMS);
    	
  		// The constructor seed is replaced by the current time, so each build can give a different
  		// layout.
  		r.setSeed(System.currentTimeMillis());
	    	
  		// Generate Random Number of Pages
  		while (numOfPages == 0)
  		{
  			// getRandomInteger(0, MAX_ITEMS) can return 0, so retrying until nonzero yields 1 to 4
  			// pages.
  			numOfPages = getRandomInteger(0, MAX_ITEMS, r);
  		}
    	
  		// Generate Page Layout
  		for (int b =1; b <= numOfPages; b++)
  		{
  			elementsPerPage = 0;
  			while (elementsPerPage == 0)
  			{
  				// Same retry, giving 1 to 4 items per page.
  				elementsPerPage = getRandomInteger(0, MAX_ITEMS, r);    //min... max
  			}
  			mPagesLayout.addElement(new Integer(elementsPerPage).toString());
  		}
  	}    	
  }
  
  /**
   * Returns a value in the inclusive range aStart to aEnd. The range size is end minus start plus
   * one, scaled by nextDouble in [0, 1) and truncated. For (0, 4) the range is 5, and a draw of
   * 0.73 gives 3.65, so 3.
   */
  protected int getRandomInteger(int aStart, int aEnd, Random aRandom)
  {
  	long range = (long)aEnd - (long)aStart + 1;
  	// compute a fraction of the range, 0 <= frac < range
  	long fraction = (long)(range * aRandom.nextDouble());
  	return (int)(fraction + aStart); 
  }
  
 }
