/*
 * Builds a one-at-a-time image gallery over the entities of a grid's data source. For each entity
 * it keeps an image, a title and a subtitle in parallel arrays indexed by list position, and lays
 * them out as a title, a row of "<", image and ">", and a subtitle. buildDetailUserControl drives
 * setup in a fixed order: image field, attribute names, data loading, then theming. Images missing
 * from the memory cache are fetched asynchronously, and their callbacks refill one array slot.
 * Buttons, keys and clicks all funnel into fieldChanged, which either moves mCurrentIndex
 * cyclically or acts on the current entity.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.DataTypes;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class GxGridGalleryBuilder extends GxUserControlBuilder implements FieldChangeListener
{
	/**
	 * Keys looked up in the control info by initializeControlAttributes; the behavior value is
	 * compared with "scroll" in fieldChanged.
	 */
	public static final String PropertyDataAtt = "@SDImageGalleryDataAtt";
	public static final String PropertyTitleAtt = "@SDImageGalleryTitleAtt";
	public static final String PropertySubtitleAtt = "@SDImageGallerySubtitleAtt";
	public static final String PropertyGridBehavior = "@SDImageGalleryGridBehavior";

	private ButtonField cmdPrevious;
	private ButtonField cmdNext;
	
	/**
	 * Created by createImageControl before doDataLoaded runs, because initializeControl adds it to
	 * the table.
	 */
	BitmapField imageField;
		
	protected GxLabelField title;
	protected GxLabelField tooltip;
	
	protected String mImageAttribute = "";
	protected String mTitleAttribute = "";
	protected String mToolTipAttribute = "";
	protected String mGridBehavior = "";
	
	protected ThemeClassDefinition mTheme;
	/**
	 * images, labels, tooltips and imageIds run parallel to mInstancesList; with no data only
	 * one-slot images, labels and tooltips arrays are made, and imageIds is not allocated.
	 */
	private EncodedImage[] images;
	protected String[] labels;
	protected String[] imageIds;
	protected String[] tooltips; 

	/**
	 * False while slots are filled or the view is redrawn, so clicks on the image are ignored
	 * then; it is set true only after initializeControl has created the buttons.
	 */
	protected boolean isLoaded;
	/**
	 * Kept within 0..images.length-1 by the wrap-around in fieldChanged.
	 */
	protected int mCurrentIndex;
	/**
	 * Taken from the parent cell's absolute size and handed to each PictureDownloader.
	 */
	protected int mWidth;
	protected int mHeight;

	
	/**
	 * Stays null until initializeControl runs, and that null check makes the method run only once.
	 */
	private TableLayoutManager container;
	protected GxVerticalFieldManager mListContainer;
	
	protected Vector mInstancesList;

	protected IListAction mListOpenAction;
	protected GridDefinition mGridDef;

	/**
	 * Starts the field on a bundled stub image; keys go through detectKeyPress first, and a click
	 * before loading finishes returns false so the event is not consumed.
	 */
	protected void createImageControl() 
	{
		EncodedImage eiStub = EncodedImage.getEncodedImageResource("stub.png");
		imageField = new BitmapField(eiStub.getBitmap(), 0x2040000000000004L)
		{
	        public boolean keyChar(char key, int status, int time) 
	        {
	        	if (detectKeyPress(key))
	        		return true;
	        	else
	        		return super.keyChar(key,status,time);

	        }
			protected boolean navigationClick(int status, int time) 
			{
				if (!isLoaded) return false;
				
				GxGridGalleryBuilder.this.fieldChanged(imageField, 3);
				return true;
			}
		};

	}

	/**
	 * Order matters: the image field must exist before doDataLoaded adds it, attribute names must
	 * be set before entities are read, and theming comes last because title, tooltip and container
	 * are created during loading. With no data those three stay null, hence the checks. The
	 * returned manager is the one doDataLoaded left in mListContainer, which may be the empty-data
	 * background holder.
	 */
	protected IGxEdit buildDetailUserControl()
	{
		mGridDef = (GridDefinition)super.mItemLayout;
		CellDefinition parent = (CellDefinition)super.mItemLayout.getParent();
		IDataSourceDefinition dataSourceDef = mGridDef.getDataSource();
		
		mListOpenAction = (IListAction)get(ACTION_LIST_SELECT);
		
		// Use theme class from control, if available, or default grid theme otherwise
		mTheme = (super.mItemLayout.getThemeClass() != null) ? super.mItemLayout.getThemeClass() : PlatformHelper.getGridClass();

		// May be null or empty; doDataLoaded treats both as no data.
		mInstancesList = super.mController.getDataSourceData(dataSourceDef).getListData();
	
		mWidth = parent.AbsoluteWidth;
		mHeight = parent.AbsoluteHeight;
		
		createImageControl();
		
		initializeControlAttributes();		
				
		doDataLoaded();
		
		if (mTheme != null) 
		{
			ThemeClassDefinition titleClass = PlatformHelper.getAttributeTitleClass();
			ThemeClassDefinition subClass = PlatformHelper.getAttributeSubtitleClass();
			
			if( title != null )
			{
				title.applyTheme(titleClass, 10);					
				// When the title class's colour does not resolve to a theme colour id (-1), white
				// is used so the text shows on the black background.
				if( titleClass != null && ThemeUtils.getColorId(titleClass.getColor()) == -1 )
					title.setColor(Color.WHITE);
			}
			
			if( tooltip != null )
			{
				tooltip.applyTheme(subClass, 10);		
				if( subClass != null && ThemeUtils.getColorId(subClass.getColor()) == -1 )
					tooltip.setColor(Color.WHITE);
			}			
			if( container != null )
				((GxFieldManager)container).applyTheme(mTheme, 14);
		}
		
		return mListContainer;
	}
	
	/**
	 * Valid only for a non-empty list; fieldChanged calls it only when isLoaded is true, which the
	 * empty-data path never sets.
	 */
	protected Entity getSelectedEntity(){
		return (Entity)mInstancesList.elementAt(mCurrentIndex);
	}
	
	protected void initializeImageVector(int _length){
		images = new EncodedImage[_length];
	}
	
	/**
	 * A null entry becomes the loader's stub, so a filled slot never holds null.
	 */
	protected void addImageToVector(int _index, EncodedImage _entry){
		if (_entry != null)
			images[_index] = _entry;
		else
			images[_index] = super.mImageLoader.GetStub();
	}
		
	protected void doDataLoaded() 
	{
		ModalScreenHelper.CloseLoadingScreen();
		initializeContainer();
		
		if (mInstancesList == null || mInstancesList.size() == 0)
		{
			mCurrentIndex = 0;
			initializeImageVector(1);
						
			labels = new String[1];
			tooltips = new String[1];
		
			addImageToVector(0, null);
			
			labels[0] = "";
			tooltips[0] = "";
			
			String imagePath = super.mItemLayout.optStringProperty("@emptyDataSetBackground");

			if (Services.Strings.hasValue(imagePath))
			{
				String strImageMain = MetadataLoader.getObjectName(imagePath);
				imagePath = Services.Resources.getImageUri(strImageMain);
				WebBitmapField headerImage = new WebBitmapField(imagePath, imagePath,MyApplication.getInstance().getDefaultImageLoader(), true, true, 0xF00000024L);
				mListContainer = new GxVerticalFieldManager(0x3000000F00000000L);
				mListContainer.add(headerImage);
			}
		}
		else
		{
			initializeImageVector(mInstancesList.size());
			labels = new String[mInstancesList.size()];
			tooltips = new String[mInstancesList.size()];
			imageIds = new String[mInstancesList.size()];
			
			isLoaded = false;
			
			for (int i = 0; i < mInstancesList.size(); i++)
			{
				Entity entity = (Entity)mInstancesList.elementAt(i);
				String imageLocation = (String)entity.getProperty(mImageAttribute);
				labels[i] = ((String)entity.getProperty(mTitleAttribute) != null) ? (String)entity.getProperty(mTitleAttribute) : "";
				tooltips[i] = ((String)entity.getProperty(mToolTipAttribute) != null) ? (String)entity.getProperty(mToolTipAttribute) : "";
				
				EncodedImage bImage = null;
				if (!Services.Strings.hasValue(imageLocation)) 
				{
					bImage = super.mImageLoader.GetNoImage();
				}
				else
				{
					String wsImagePath;
					// Absolute http or https locations are used as they are, and anything else is
					// turned into a server path by UriMaker.
					if (imageLocation.startsWith("http://") || imageLocation.startsWith("https://"))
						wsImagePath = imageLocation;
					else
						wsImagePath = MyApplication.getApp().UriMaker.MakeImagePath(imageLocation);

					imageIds[i] = Utils.getImageName(entity, mImageAttribute, (short)0);
					// Entities without keys get a cache id built from the location itself, e.g.
					// "img/a.png" becomes "img_a.png" before getImageName.
					if(entity.getKeys().size() == 0)
					{						
						String kb = imageLocation.replace('/', '_');
						imageIds[i] = Utils.getImageName(kb, (short)0, null);
					}
										
					bImage =
							super.mImageLoader.getMemoryCacheImage(imageIds[i]);
					if (bImage == null)
					{
						// The index is passed through the constructor because the anonymous class
						// cannot read the non-final loop variable i.
						PictureDownloader callback = new PictureDownloader(i)
						{
							public void callback(EncodedImage data) 
							{
								addImageToVector(mPicIndex, data);
								updateImages(mPicIndex);
							}
						};
						super.mImageLoader.DisplayImage(wsImagePath, callback, imageIds[i], false);
						bImage = super.mImageLoader.GetStub();
					}
				} 
				addImageToVector(i, bImage);							
			}
						
			// Must follow the loop and precede displayCurrentImage, which writes into the title
			// and tooltip created here.
			initializeControl(); 
			
			mCurrentIndex = 0;
			
			displayCurrentImage();
			isLoaded = true;		
		}
	}
	
	protected boolean detectKeyPress(char keyPressed)
	{
		if(keyPressed == 'i' || keyPressed  == 'l' ||  keyPressed  == '\u0096')
		{
			fieldChanged(cmdPrevious, 0);
			return true;
		}
		if(keyPressed == 'o' || keyPressed  == '\u0097' )
		{
			fieldChanged(cmdNext, 1);
			return true;
		}		
		else if (keyPressed == '\n'  || keyPressed == ' ' || keyPressed == '\u0090' ||  keyPressed  == '\t' )
		{
			if (cmdPrevious != null && cmdPrevious.isFocus()) fieldChanged(cmdPrevious, 0);
			else if (cmdNext != null && cmdNext.isFocus()) fieldChanged(cmdNext, 1);
			else if (imageField != null && imageField.isFocus()) fieldChanged(imageField, 2);	
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Called from the outer manager's navigationClick; each field that has focus is checked in
	 * turn. The isLoaded guard also means both buttons already exist.
	 */
	protected boolean imageClick(int status, int time) 
	{
		if (!isLoaded) return false;

		if(imageField.isFocus())
			fieldChanged(imageField, 3);
			
		if (cmdPrevious.isFocus())
			fieldChanged(cmdPrevious, 3);
		
		if (cmdNext.isFocus())
			fieldChanged(cmdNext, 3);
		return true;
	}	
	
	/**
	 * Wraps the whole gallery so clicks and keys reaching the outer manager get the same handling
	 * as the image field.
	 */
	private void initializeContainer()
	{
		mListContainer = new GxVerticalFieldManager(0x2001100F00000000L)
		{
			protected boolean navigationClick(int status, int time) 
			{
				return imageClick(status, time);
			}
			public boolean keyChar(char key, int status, int time) 
			{
		        if (detectKeyPress(key))
		        	return true;
		        else
		        	return super.keyChar(key,status,time);
		    }
		};
	}
	
	/**
	 * A downloaded image is redrawn only if its slot is the one on screen; other slots show the
	 * new image the next time the user navigates to them.
	 */
	protected void updateImages(int _index)
	{
		if (_index == mCurrentIndex)
		{
			isLoaded = false;
			displayCurrentImage();
			isLoaded = true;
		}
	}
	/**
	 * The loop keeps the last text data item as the title, and that overrides PropertyTitleAtt
	 * whenever the structure has any text item.
	 */
	protected void initializeControlAttributes()
	{
		Vector mLayoutItems = ((GridDefinition) super.mItemLayout).getDataSource().getStructure().getItems();
		for (int i = 0; i<mLayoutItems.size(); i++)
		{
			DataItem dataItem = (DataItem)mLayoutItems.elementAt(i);
			if(DataTypes.isText(dataItem.getDataTypeName().GetDataType()))
				mTitleAttribute = dataItem.getName();
		}
		
		mImageAttribute = MetadataLoader.getAttributeName(super.mControlInfo.optStringProperty(PropertyDataAtt));
		mTitleAttribute = Services.Strings.hasValue(mTitleAttribute) ? mTitleAttribute : MetadataLoader.getAttributeName(super.mControlInfo.optStringProperty(PropertyTitleAtt));
		mToolTipAttribute = MetadataLoader.getAttributeName(super.mControlInfo.optStringProperty(PropertySubtitleAtt));
		mGridBehavior = super.mControlInfo.optStringProperty(PropertyGridBehavior);
		
		// An unset image attribute is stored as null rather than as an empty string.
		if (!Services.Strings.hasValue(mImageAttribute)) 
		{
			mImageAttribute = null;
		
			Vector itemsFlat = new Vector();
				
			for (int i = 0; i < itemsFlat.size() && mImageAttribute == null; i++)
			{
				LayoutItemDefinition item = (LayoutItemDefinition)itemsFlat.elementAt(i);
				DataItem field = item.getDataItem();
	
				if (field != null && DataTypes.isImage(field.getType()))
					mImageAttribute = item.getDataId();
			}
		}
	}

	/**
	 * Builds the visible layout once: title, then the three-column table, then the subtitle, all
	 * on a black background.
	 */
	protected void initializeControl()
	{
		if(container != null)
			return;
		
		{
		
		// Its three columns receive, in add order, the previous button, the image and the next
		// button.
		container = new TableLayoutManager(new int[] {8,4,8}, new int[] {70,0,70 ,  }, 5, 0x3000000000000000L);
		
		Background backGround = BackgroundFactory.createSolidBackground(Color.BLACK);
		mListContainer.setBackground(backGround);
		
		title = new GxLabelField("-",0x1000000000000004L  );
		title.setColor(Color.WHITE);
		title.setMargin(2,2,2,4);
		title.setPadding(2,2,2,2);
		cmdPrevious = new ButtonField("<",0xC00000006L);
		cmdPrevious.setChangeListener(this);
		container.add(cmdPrevious);
		imageField.setChangeListener(this);
		container.add(imageField);
		cmdNext = new ButtonField(">", 0xC00000005L);
		cmdNext.setChangeListener(this);
		container.add(cmdNext);
		
		tooltip = new GxLabelField("-",0x1000000000000004L  );
		tooltip.setColor(Color.WHITE);
		tooltip.setMargin(2,2,2,4);
		tooltip.setPadding(2,2,2,2);
		
		mListContainer.add(title);
		mListContainer.add(container);
		mListContainer.add(tooltip);
		
		}
	}
	
    /**
     * The context argument is not used. Previous wraps from 0 to the last slot, e.g. 0 becomes 4
     * with 5 images; next wraps the last slot back to 0. Any other field means the image: with
     * "scroll" behavior it opens the cached copy of the current image in the browser, and
     * otherwise it asks the list action to open the current entity.
     */
    public void fieldChanged(Field field, int context) 
    {
        if(field == null)
        	return;
        if(field.equals(cmdPrevious))
        {
        	if (mCurrentIndex > 0)
        		mCurrentIndex--;
        	else
        		mCurrentIndex = images.length -1;
        	
        	updateImages(mCurrentIndex);
        }
        else if(field.equals(cmdNext))
        {
        	if((mCurrentIndex >= 0) && (mCurrentIndex < (images.length - 1)))
        		mCurrentIndex++;
        	else
        		mCurrentIndex  = 0;
        	
        	updateImages(mCurrentIndex);
        }
        else
        {
    		if(mGridBehavior.equalsIgnoreCase("scroll"))
    		{
    	        if(imageIds[mCurrentIndex] != null)
    	        {    	        	
    	        	String imageUrl = super.mImageLoader.getCacheImagePath(imageIds[mCurrentIndex]);
    	        	Utils.launchBrowser(imageUrl);
    	        }
    		}
    		else if ((isLoaded) && (mListOpenAction != null))
    		{
    			GxListFieldItem sw = new GxListFieldItem();
   				sw.setContent(getSelectedEntity());
   				sw.setItemId(getSelectedEntity().GetKeyString());
   				mListOpenAction.openItem(sw, mGridDef, (short)0);
    		}
        }
    }
	/**
	 * Any exception, such as an out-of-range index, is caught and the view is left as it was.
	 */
	protected void displayCurrentImage()
	{
		try{
			EncodedImage display = images[mCurrentIndex];
	   	 	imageField.setImage(display);
	   	 	title.setText(labels[mCurrentIndex]);
	   	 	tooltip.setText(tooltips[mCurrentIndex]);
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Remembers which slot an asynchronous download belongs to; doDataLoaded overrides
	 * callback(EncodedImage) to fill that slot.
	 */
	protected class PictureDownloader implements WebDataCallback
	{
		public Bitmap Image;
		protected int mPicIndex;
		protected boolean mIsDownloading = false;
		
		public PictureDownloader(int _picIndex)
		{
			mPicIndex = _picIndex;
		}

		public void callback(String data) {
		}

		public void callback(EncodedImage data) {
		}

		public int getExpectedHeight() {
			return mWidth;
		}

		public int getExpectedWidth() {
			return mHeight;
		}

		public int getDisplayType() {
			return 6;
		}

		/**
		 * Equality depends only on the slot index; a null or non-PictureDownloader argument throws
		 * inside the try and yields false.
		 */
		public boolean equals(Object obj)
		{
			try{
				if (((PictureDownloader)obj).mPicIndex != mPicIndex)
					return false;
			}
			catch(Exception e){
				return false;
			}
			
			return true;
		}

		public void setDownloading(boolean value) {
			mIsDownloading = value;
		}

		public boolean isDownloading() {
			return mIsDownloading ;
		}

		public boolean updateOnFail() {
			return false;
		}
		
	}
}
