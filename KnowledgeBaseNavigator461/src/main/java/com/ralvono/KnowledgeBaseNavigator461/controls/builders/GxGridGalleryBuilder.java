/*
 * Builds a single-image gallery control for a grid, where each row of the grid's data source
 * becomes one slide with an image, a title and a subtitle, and the user steps through the slides
 * with previous and next buttons or keys. buildDetailUserControl reads the layout and data and
 * picks the attribute names, then doDataLoaded fills the parallel arrays images, labels, tooltips
 * and imageIds, which are all indexed like mInstancesList. Images not in the memory cache are
 * shown as a stub and downloaded in the background, and each PictureDownloader writes its own slot
 * and redraws. mCurrentIndex is the shared cursor read by the display, selection and previous/next
 * code, and isLoaded blocks clicks while the control is being filled or redrawn.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.enums.DataTypes;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Vector;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class GxGridGalleryBuilder extends GxUserControlBuilder implements FieldChangeListener {

	/**
	 * Control-info property keys read in initializeControlAttributes; the first three name entity
	 * attributes, and the last selects what a click on the image does.
	 */
	public static final String PropertyDataAtt = "@SDImageGalleryDataAtt";
	public static final String PropertyTitleAtt = "@SDImageGalleryTitleAtt";
	public static final String PropertySubtitleAtt = "@SDImageGallerySubtitleAtt";
	public static final String PropertyGridBehavior = "@SDImageGalleryGridBehavior";

	protected String mImageAttribute = "";
	protected String mTitleAttribute = "";
	protected String mToolTipAttribute = "";

	protected String mGridBehavior = "";

    protected ThemeClassDefinition mTheme;
   
	BitmapField imageField ;
	/**
	 * Parallel to labels, tooltips and imageIds: slot i holds the image for entity i of
	 * mInstancesList, or a stub or no-image placeholder.
	 */
	private EncodedImage[] images;
	protected String[] labels;
	protected String[] imageIds;
	protected String[] tooltips;
	/**
	 * False while the arrays are being filled or an image is being redrawn; click handlers return
	 * without acting while it is false.
	 */
	protected boolean isLoaded;

	/**
	 * Index of the slide on screen, kept within 0..images.length-1 by the wraparound in
	 * fieldChanged.
	 */
	protected int mCurrentIndex;

	protected GxLabelField title;
	protected GxLabelField tooltip;
	private ButtonField cmdPrevious;
	private ButtonField cmdNext;
	protected int mWidth;
	protected int mHeight;

	private TableLayoutManager container;
	
    protected GxVerticalFieldManager mListContainer;

    protected void createImageControl()
    {
		// The image field starts with the bundled stub bitmap, and displayCurrentImage replaces it
		// for each slide; it must exist before doDataLoaded because initializeControl adds it to
		// the table.
		EncodedImage ei = EncodedImage.getEncodedImageResource("stub.png");

		imageField= new BitmapField(ei.getBitmap(), 2323857407723175940L)
		{
			public boolean keyChar(char key, int status, int time)
			{
				// Shortcut keys are handled by detectKeyPress; any key it does not claim goes to
				// the default handling.
				if (!GxGridGalleryBuilder.this.detectKeyPress(key))
					return super.keyChar(key, status, time);
				return true;
			}

			protected boolean navigationClick(int status, int time)
			{
				// A click before loading finishes is not consumed, so the framework handles it
				// instead.
				if (!GxGridGalleryBuilder.this.isLoaded) {
					return false;
				}
				// Routes the click through fieldChanged, which either opens the selected entity or
				// launches the browser, depending on mGridBehavior.
				GxGridGalleryBuilder.this.fieldChanged(GxGridGalleryBuilder.this.imageField, 3);
				return true;
			}
		};
    }
    
    @Override
    protected IGxEdit buildDetailUserControl()
	{
    	mGridDef = (GridDefinition)mItemLayout;
		CellDefinition cell = (CellDefinition)mGridDef.getParent();		
    	IDataSourceDefinition datasrc = mGridDef.getDataSource();
    	mListOpenAction = (IListAction) get(ACTION_LIST_SELECT);
		// A theme class set on the grid wins; otherwise the platform's default grid class is used.
		if (mItemLayout.getThemeClass() != null)
			mTheme = mItemLayout.getThemeClass();
		else
			mTheme = PlatformHelper.getGridClass();
		
		mInstancesList = getLayoutController().getDataSourceData(datasrc).getListData();

		mWidth = cell.AbsoluteWidth;
		mHeight = cell.AbsoluteHeight;

		createImageControl();
  
		// Attribute names must be set before doDataLoaded reads them from each entity.
		// doDataLoaded also creates title, tooltip and container, so themes can only be applied
		// after it returns.
		initializeControlAttributes();
		doDataLoaded();
		
		if (mTheme != null)
		{
		    ThemeClassDefinition textTheme = PlatformHelper.getAttributeTitleClass();
		    ThemeClassDefinition subtitleTheme = PlatformHelper.getAttributeSubtitleClass();
			
			if (title != null)
			{
				title.applyTheme(textTheme, 10);
				// If the theme colour does not map to a known colour id (-1), the label is set to
				// white, matching the black background that initializeControl sets.
				if (textTheme != null && ThemeUtils.getColorId(textTheme.getColor()) == -1)
					title.setColor(0xffffff);
			}
			
			if (tooltip != null)
			{
				tooltip.applyTheme(subtitleTheme, 10);
				if (subtitleTheme != null&& ThemeUtils.getColorId(subtitleTheme.getColor()) == -1)
					tooltip.setColor(0xffffff);
			}
			
			if (container!=null)
			{	  	
				container.applyTheme(mTheme, 14);
			}
		}
		// With empty data and no empty-dataset image, this is the empty container made by
		// initializeContainer.
		return mListContainer;
	}
	
	protected IListAction mListOpenAction;
	protected GridDefinition mGridDef;
	protected Vector mInstancesList;

	protected Entity getSelectedEntity()
	{
		// Only meaningful when the list is non-empty, since mCurrentIndex must point into
		// mInstancesList.
		return (Entity)mInstancesList.elementAt(mCurrentIndex);
	}

	protected void initializeImageVector(int size)
	{
		images = new EncodedImage[size];
	}
	
	protected void addImageToVector(int index, EncodedImage image)
	{
		if (image != null)
		{
			images[index] = image;
		}
		else
		{
			// A null image, such as a download callback with no data, is stored as the loader's
			// stub instead of null.
			images[index] = mImageLoader.GetStub();
		}
	}

	protected void doDataLoaded()
	{
		ModalScreenHelper.CloseLoadingScreen();		
		initializeContainer();
		
		// The empty case prepares one blank slide so the arrays are not zero-length.
		// initializeControl is not called on this path, so title, tooltip and the buttons remain
		// unset and isLoaded is not changed here.
		if (mInstancesList == null || mInstancesList.size() == 0)
		{
			mCurrentIndex = 0;
			initializeImageVector(1);
			labels = new String[1];
			tooltips = new String[1];

			addImageToVector(0, null);
			labels[0] = "";
			tooltips[0] = "";		
			
			String emptyDatasetImage = mItemLayout.optStringProperty("@emptyDataSetBackground");

			// The outer container is replaced by one showing the image only when the layout names
			// an empty-dataset image; that image is loaded from the application's resource URI.
			if(Services.Strings.hasValue(emptyDatasetImage))
			{
				String name = MetadataLoader.getObjectName(emptyDatasetImage);
				String imageLocation = Services.Resources.getImageUri(name);
				WebBitmapField noDataImage  = new WebBitmapField(imageLocation, imageLocation, MyApplication.getInstance().getDefaultImageLoader(),true, true, 64424509476L);		
				mListContainer = new GxVerticalFieldManager(3458764578245050368L);
				mListContainer.add(noDataImage);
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
				Entity instance = (Entity)mInstancesList.elementAt(i);
				
				final String imagePath = (String)instance.getProperty(mImageAttribute);
				// Missing title or subtitle values become empty strings, so setText gets no null.
				labels[i] = (String)instance.getProperty(mTitleAttribute)!= null?
						(String)instance.getProperty(mTitleAttribute)	:	"";
				tooltips[i] = (String)instance.getProperty(mToolTipAttribute)!= null?
						(String)instance.getProperty(mToolTipAttribute)	:	"";

				EncodedImage image = null;
				
				if (Services.Strings.hasValue(imagePath))
				{
					String strURL = "";
					// The application's UriMaker turns relative paths into full image URLs;
					// absolute http or https URLs are used as they are.
					if (!imagePath.startsWith("http://") && !imagePath.startsWith("https://"))
					{
						strURL = MyApplication.getApp().UriMaker.MakeImagePath(imagePath);
					}
					else
					{
						strURL = imagePath;
					}
					imageIds[i] = Utils.getImageName(instance, mImageAttribute, (short)0);

					// An entity without keys gets an id built from the path instead, for example
					// "img/a.png" becomes "img_a.png" before it is passed to Utils.getImageName.
					if (instance.getKeys().size() == 0)
					{
						String name = imagePath.replace('/', '_');
						imageIds[i] = Utils.getImageName(name, (short)0, null);
					}

					// A memory-cache hit is used directly and no download is started.
					image = mImageLoader.getMemoryCacheImage(imageIds[i]);
					if (image == null)
					{
						// The captured index lets a late download write its own slot, whichever
						// slide is on screen at the time; updateImages then redraws only the
						// current slide.
						final int index = i;
						PictureDownloader callback = new PictureDownloader(index) 
						{
							public void callback(EncodedImage data)
							{
								GxGridGalleryBuilder.this.addImageToVector(this.mPicIndex, data);
								GxGridGalleryBuilder.this.updateImages();
							}
						};
						mImageLoader.DisplayImage(strURL, callback, imageIds[i], false);
						// The stub is shown until the download callback replaces it through
						// addImageToVector.
						image = mImageLoader.GetStub();
					}
				}
				else
				{
					// Entities with an empty image attribute get the loader's no-image picture,
					// and no id is set in imageIds.
					image = mImageLoader.GetNoImage();
				}
				addImageToVector(i, image);
			}	
			// The controls are built only after every slot is filled, then slide 0 is shown, and
			// isLoaded becomes true last.
			initializeControl();
			mCurrentIndex = 0;
			displayCurrentImage();
			isLoaded = true;	
		}	
	}

	// Keyboard shortcuts: move to the previous or next image, or activate the focused field.
	protected boolean detectKeyPress(char key)
	{
		// 'i', 'l' and key code 150 step back; 'o' and key code 151 step forward.
		switch (key)
		{
			case 'i':
			case 'l':
			case 150:
				fieldChanged(this.cmdPrevious, 0);
				return true;
			case 'o':
			case 151:
				fieldChanged(this.cmdNext, 1);
				return true;
			// Enter, space, tab and key code 144 activate whichever of the previous button, the
			// next button or the image has focus; the key is consumed even when none of them has
			// focus.
			case '\n':
			case ' ':
			case 144:
			case '\t':
				if ((this.cmdPrevious != null) && (this.cmdPrevious.isFocus())){
					fieldChanged(this.cmdPrevious, 0);
					return true;
				}
				if ((this.cmdNext != null) && (this.cmdNext.isFocus())){
					fieldChanged(this.cmdNext, 1);
					return true;
				}
				if ((this.imageField != null) && (this.imageField.isFocus())){
					fieldChanged(this.imageField, 2);
					return true;
				}
				return true;
		}
		return false;
	}
	/**
	 * Handles clicks on the outer container; each focused field among the image and the two
	 * buttons gets a fieldChanged call.
	 */
	protected boolean imageClick(int status, int time){
		if (!this.isLoaded)
			return false;
		if (this.imageField.isFocus()){
			fieldChanged(this.imageField, 3);
		}
	
		if (this.cmdPrevious.isFocus()){
			fieldChanged(cmdPrevious, 3);
		}
		
		if (this.cmdNext.isFocus()){
			fieldChanged(cmdNext, 3);
		}
		return true;
	}
	/**
	 * A new outer container is made on each doDataLoaded call. Its click and key handlers delegate
	 * to imageClick and detectKeyPress, so the shortcuts work wherever focus is inside the
	 * gallery.
	 */
	private void initializeContainer(){
		this.mListContainer = new GxVerticalFieldManager(2306142140800958464L){
			protected boolean navigationClick(int status, int time){
				return imageClick(status, time);
			}
		     public boolean keyChar(char key, int status, int time) {

		    	 if (!GxGridGalleryBuilder.this.detectKeyPress(key))
		    		 return super.keyChar(key, status, time);
		       return true;		       
	}
		};
	}
	/**
	 * isLoaded is cleared during the redraw so that clicks arriving meanwhile are ignored.
	 */
	private void updateImages(){
		this.isLoaded = false;
		displayCurrentImage();
		this.isLoaded = true;	
	}
	
	protected void initializeControlAttributes()
	{
		// The title attribute becomes the last text-typed item in the data source structure, and
		// the control-info title property is used only when there is no text item.
		IDataSourceDefinition grid_source = ((GridDefinition)mItemLayout).getDataSource();
		Vector attributes = grid_source.getStructure().getItems();

		for (int i = 0; i < attributes.size(); i++) 
		{
			DataItem attribute = (DataItem)attributes.elementAt(i);
			if (DataTypes.isText(attribute.getDataTypeName().GetDataType())) 
			{
				mTitleAttribute = attribute.getName();
			}						
		}
		
		ControlInfo info = mItemLayout.getControlInfo();
		mImageAttribute = MetadataLoader.getAttributeName(info.optStringProperty(PropertyDataAtt));
		
		if(!Services.Strings.hasValue(mTitleAttribute))
		{
			mTitleAttribute = MetadataLoader.getAttributeName(info.optStringProperty(PropertyTitleAtt));
		}
		
		mToolTipAttribute = MetadataLoader.getAttributeName(info.optStringProperty(PropertySubtitleAtt));
		mGridBehavior = info.optStringProperty(PropertyGridBehavior);
		
		// When the data-attribute property names an attribute, the method stops here; otherwise
		// mImageAttribute is set to null and the loop takes the data id of the first image-typed
		// entry in items.
		if(Services.Strings.hasValue(mImageAttribute))
			return;
		
		mImageAttribute = null;

		Vector items = new Vector();

		for (int i = 0; (i < items.size()) && (mImageAttribute == null); i++)
		{
			LayoutItemDefinition item = (LayoutItemDefinition)items.elementAt(i);
			DataItem attribute = item.getDataItem();
			if ((attribute != null) && (DataTypes.isImage(attribute.getType())))
				mImageAttribute = item.getDataId();
		}	
	}

	protected void initializeControl()
	{	
		// The layout is built only once; later calls keep the existing container and fields.
		if (this.container != null)
			return;
		// A three-column row holding the previous button, the image field and the next button,
		// added in that order.
		this.container = new TableLayoutManager(new int[] { 8, 4, 8 }, new int[] { 70, 0, 70 }, 5, 3458764513820540928L);
	
		Background bgL = BackgroundFactory.createSolidBackground(0x000000);	
		// The black background is the reason the labels default to white text.
		this.mListContainer.setBackground(bgL);
		this.title = new GxLabelField("-", 1152921504606846980L);
		this.title.setColor(0xffffff);
		this.title.setMargin(2,2,2,4);
		this.title.setPadding(2,2,2,2);
		this.cmdPrevious = new ButtonField("<", 51539607558L);
		this.cmdPrevious.setChangeListener(this);
		container.add(cmdPrevious);

		this.imageField.setChangeListener(this);
		container.add(imageField);
	
		this.cmdNext = new ButtonField(">", 51539607557L);
		this.cmdNext.setChangeListener(this);
		this.container.add(this.cmdNext);
		

		this.tooltip = new GxLabelField("-", 1152921504606846980L);
		this.tooltip.setColor(0xffffff);
		this.tooltip.setMargin(2,2,2,4);
		this.tooltip.setPadding(2,2,2,2);

		// The final layout from top to bottom is the title, then the button and image row, then
		// the subtitle.
		this.mListContainer.add(this.title);
		this.mListContainer.add(this.container);
		this.mListContainer.add(this.tooltip);
	}	 

	public void fieldChanged(Field field, int context)
	{
		if (field == null)
			return;
		if (field.equals(this.cmdPrevious))
		{
			// Going back wraps around: with 5 images, index 0 moves to 4.
			if (mCurrentIndex > 0)
				mCurrentIndex--;
			else
			mCurrentIndex = images.length-1;
			updateImages();
		}
		else if (field.equals(this.cmdNext))
		{
			// Going forward wraps around: with 5 images, index 4 moves to 0.
			if (mCurrentIndex >= 0 && mCurrentIndex < images.length-1)
				mCurrentIndex++;
			else
				mCurrentIndex = 0;
			updateImages();
		}
			else if ("scroll".equalsIgnoreCase(mGridBehavior))		
		{				
			// With grid behaviour "scroll" (any case), a click opens the cached file of the
			// current image in the browser instead of the entity; nothing happens if that slide
			// has no image id.
			if(imageIds[mCurrentIndex] != null){
				Utils.launchBrowser(mImageLoader.getCacheImagePath(imageIds[mCurrentIndex]));
			}
		}
		else
				if (isLoaded && mListOpenAction != null)
					{
					// Otherwise, once loading is done, the selected entity is wrapped in a list
					// item keyed by its key string and passed to the grid's list-select action.
					GxListFieldItem item = new GxListFieldItem();
					item.setContent(getSelectedEntity());
					item.setItemId(getSelectedEntity().GetKeyString());	
					
						mListOpenAction.openItem(item, mGridDef, (short)0);
						return;					
					}
	}
	
	protected void displayCurrentImage()
	{
		try
		{			
			// Any exception here, for example from an unset title on the empty-data path, is
			// caught, and the display is left as far as it got.
			EncodedImage image = images[mCurrentIndex];		 
			imageField.setImage(image);	
			title.setText(this.labels[this.mCurrentIndex]);
			tooltip.setText(this.tooltips[this.mCurrentIndex]);
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Download callback tied to one slide index; doDataLoaded subclasses it inline to override the
	 * image callback, while the string callback does nothing.
	 */
	protected class PictureDownloader
	implements WebDataCallback
{
	protected int mPicIndex;
	protected boolean mIsDownloading = false;

	public Bitmap Image;

	public PictureDownloader(int index)
	{
		this.mPicIndex = index;
	}

	public void callback(EncodedImage data)
	{
	}

	public void callback(String data)
	{
	}

	/**
	 * The requested image size is the cell's absolute size captured in buildDetailUserControl.
	 */
	public int getExpectedHeight()
	{
		return GxGridGalleryBuilder.this.mHeight;
	}

	public int getExpectedWidth()
	{
		return GxGridGalleryBuilder.this.mWidth;
	}

	public int getDisplayType()
	{
		return 6;
	}

	public boolean updateOnFail()
	{
		return false;
	}

	/**
	 * Two downloaders are equal when they target the same slide index; null or any object that is
	 * not a PictureDownloader throws inside the try and compares unequal.
	 */
	public boolean equals(Object obj)
	{
		try
		{
			PictureDownloader callback = (PictureDownloader)obj;

			if (callback.mPicIndex != this.mPicIndex) 
			return false;						

			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	public void setDownloading(boolean isDownloading)
	{
		this.mIsDownloading = isDownloading;
	}

	public boolean isDownloading()
	{
		return this.mIsDownloading;
	}
	}
}
