/*
 * Lets the user pick an appointment date and an hour slot for a shop, using two REST calls, and
 * exposes the choice as a JSON string. The constructor builds a vertical container holding a date
 * button and a combo box. It then reads the initial JSON through setGx_Value and loads the allowed
 * date range and the first day's slots. Clicking the button pushes a popup date picker. A changed
 * date clears the slots to a single "closed" entry and refetches that day's slots later on the
 * application's event queue, under a loading screen. The shared fields mCurrentDate, mUserData and
 * mDate hold the selection that getGx_Value serializes.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.ClientInformation;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;

import java.util.Date;

import net.rim.device.api.i18n.SimpleDateFormat;
import net.rim.device.api.system.Application;
import net.rim.device.api.system.Characters;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.ChoiceField;
import net.rim.device.api.ui.component.DateField;
import net.rim.device.api.ui.component.ObjectChoiceField;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class GxShopNumberControl extends GxNonFieldControl {

	/**
	 * Shop identifier inserted into both service paths; filled from the "Number" key of the
	 * incoming value or by setShopNumber.
	 */
	protected String mShopNumber = "";
	/**
	 * Selected date formatted as yyyy-MM-dd hh:mm:ss, written by updateControlData and serialized
	 * under "Date".
	 */
	protected String mDate;
	/**
	 * Text of the chosen hour slot; cleared whenever the popup confirms a date.
	 */
	protected String mUserData;
	protected GxVerticalFieldManager mContainer ;
	protected GxEnumComboBox mHourRange;
	protected GxCustomDateTimePicker mDatePicker;
	/**
	 * Bounds from the settings service; null when missing or unparseable, which turns off the
	 * matching clamp in the popup.
	 */
	protected Date mMinDate;
	protected Date mMaxDate;
	/**
	 * Day the slots belong to; written by the button's setDate and by the popup, and required
	 * non-null by updateControlData and updateTimeServices.
	 */
	protected Date mCurrentDate;
	
	private String mHost = "http://n-1.booking.example";
	private String mBaseUrlDate = "/Services/Rest/LocatorServices.svc/store/book-appointment-settings/";
	private String mBaseUrlUserData = "/Services/Rest/LocatorServices.svc/store/book-appointment-timerange/";
	
	private static final String mShopNumberKey = "shopNumber";
	private static final String mShopNumberJSONKey = "ShopNumber";
	
	private static final String mMaxDateKey = "MaxDate";
	private static final String mMinDateKey = "MinDate";	
	private static final String mDateKey = "Date";
	private static final String mNumberKey = "Number";
	private static final String mDateFormatScript = "dd MMM yyyy";
	private static final String mDateLabelFormatScript = "MM-dd-yyyy";
	private static final String mDateOutputFormatScript = "yyyy-MM-dd hh:mm:ss";
	private static final String mLanguageKey = "language";
	private static final String mMinDateTimeRangeKey = "MinDateTimeRange";
	private static final String mUserDataKey = "UserData";
	private static final String mFormatJson = "?format=json";
	private static final String mPrefixHttp = "http://";
	
	
	/**
	 * Order matters: setGx_Value must run before loadDateServices so the shop number from the tag
	 * is in the settings URL, and both children must exist first because both calls write to them.
	 */
	public GxShopNumberControl(String tag, boolean readonly, Entity part, String htype_name,
            String variable, String caption, String thumb, String desc ) {
		
		mContainer = new GxVerticalFieldManager(Field.USE_ALL_WIDTH);
		createDatePicker();
		createHourRange();
		
		mContainer.add(mDatePicker);
		mContainer.add(mHourRange);			
		
		setGx_Value(tag);
		loadDateServices();		
	}
	
	private void createHourRange()
	{
		mHourRange = new GxEnumComboBox("", null, 			               
                "", 1170935907411296256L);
		mHourRange.setChangeListener(new FieldChangeListener() {
			
			public void fieldChanged(Field field, int context) {
				// Only context value 2 records the selection; other notifications are ignored.
				switch (context) {
				case 2:
					updateControlData(mHourRange);
					break;
				default:
					break;
				}				
			}
		});
	}
	
	/**
	 * Copies the combo's selected text into mUserData, left empty when the index is negative, and
	 * refreshes mDate from mCurrentDate, so mCurrentDate must be set before any call.
	 */
	final void updateControlData(GxEnumComboBox field) {
		int index = ((ChoiceField)field).getSelectedIndex();			
		mUserData = "";
		mDate =  getCurrentDate(mDateOutputFormatScript, mCurrentDate.getTime());
		if (index >= 0) {
			mUserData = ((ObjectChoiceField)field).getChoice(index).toString();
		}
	}
	
	private void createDatePicker()
	{
		mDatePicker = new GxCustomDateTimePicker(this,"");
		mDatePicker.setChangeListener(new FieldChangeListener() {

            // Every change notification opens a fresh popup seeded with mCurrentDate.
            public void fieldChanged(Field field, int context) { 
            	UiApplication app = ((UiApplication)MyApplication.getInstance());
            	app.pushScreen(new GxPopUpDateTime(GxShopNumberControl.this, mCurrentDate));
            	
            }
		});
	}
	
	/**
	 * Button showing the chosen date; setting its date also writes the owning control's
	 * mCurrentDate.
	 */
	static class GxCustomDateTimePicker extends GxButtonField {
		
		private final GxShopNumberControl control;
		
		public GxCustomDateTimePicker(GxShopNumberControl control, String value) {
			super(value, 0, 0, 1170935903116328960L);
			this.control = control;
		}
		
		/**
		 * The label uses MM-dd-yyyy while mCurrentDate gets the same instant, so label and state
		 * stay in step.
		 */
		public void setDate(long time) {			
			setGx_Value(control.getCurrentDate(mDateLabelFormatScript, time));			
			control.mCurrentDate = new Date(time);
		}
		
		public void setDate(Date date) {
			if (date != null)
				setDate(date.getTime());
		}
		
		/**
		 * Returns the current time from DateUtil.Now, not the date stored through setDate.
		 */
		public Date getDate() {
			return DateUtil.Now();
		}
		
		protected boolean navigationClick(int status, int time) {
			return super.navigationClick(status, time);			
		}
	}
	
	/**
	 * Popup holding one date field; confirming a date updates the owning control, while escape
	 * closes it without changes.
	 */
	static class GxPopUpDateTime extends PopupScreen  {
		
		final GxShopNumberControl control;

		public GxPopUpDateTime(final GxShopNumberControl control, Date date) {
			super(new VerticalFieldManager());
			
			this.control = control;
			GxDatePicker fieldDate = new GxDatePicker(DateUtil.DATE, mDateLabelFormatScript, "", DateField.DATE | 0x1050000000000046L);
			fieldDate.setChangeListener(new FieldChangeListener() {
				public void fieldChanged(Field field, int context) { 
					// Only context 0 is handled; other change notifications leave the popup open.
					if (context == 0) {
						control.mUserData = "";
						Date newDate = new Date(((GxDatePicker)field).getDate());
						// Captured before clamping because the button's setDate calls below
						// overwrite control.mCurrentDate; reading it afterwards would hide the
						// change.
						Date previousDate = control.mCurrentDate;
						
						// Keep the picked date inside the allowed range
						if (control.mMinDate != null && (DateUtil.Subtract(control.mMinDate, newDate) > 0)) {
							control.mDatePicker.setDate(control.mMinDate.getTime());
							newDate = control.mMinDate;							
						}		
						
						if (control.mMaxDate != null && (DateUtil.Subtract(control.mMaxDate, newDate) < 0)) {
							control.mDatePicker.setDate(control.mMaxDate.getTime());
							newDate = control.mMaxDate;							
						}
						
						// Refetches only when a previous date exists and the possibly clamped
						// instant differs; otherwise the popup just closes.
						if (previousDate != null && newDate.getTime() != previousDate.getTime()){
							control.mCurrentDate = newDate;
							control.setCurrentDate();
                                                        // The hour list shows only a localized closed entry
                                                        // until the fetch replaces it; if the fetch fails,
                                                        // that entry stays.
                                                        final String closed = control.getClosed();
                                                        ((ObjectChoiceField)control.mHourRange).setChoices(new String[] {closed });
                            ((Application)MyApplication.getInstance()).invokeLater(new Runnable() {
								
								// Runs after this handler returns, so closePopUp below happens
								// first; the fetch then runs behind a loading screen and finally
								// re-reads the selection into mUserData and mDate.
								public void run() {
									ModalScreenHelper.PushLoadingScreen();
									control.updateTimeServices();
									control.updateControlData(control.mHourRange);
									ModalScreenHelper.CloseLoadingScreen();
								}
							});
						}
						
						closePopUp();
					}				
				}
			});
			fieldDate.setDate(date);
			add(fieldDate);
		}
		
		public void closePopUp() {
			close();
		}
		
/**
 * Escape closes the popup; other keys fall through to the default handling.
 */
protected boolean keyChar(char character, int status, int time) {
            
            if (character == Characters.ESCAPE) {
                closePopUp();
                return true;
            }
            return super.keyChar(character, status, time);
	}
	
	}
	
	/**
	 * Splits the value on '/' and reorders the parts as [2]-[0]-[1], so "p0/p1/p2" becomes
	 * "p2-p0-p1". It returns null on a missing key, fewer than three parts or a parse failure.
	 */
	protected Date parseDate(JSONObject jsonObject, String strKey){
		
		try {
			String dtFormat = jsonObject.getString(strKey);
			String[] valuesDt = Services.Strings.split(dtFormat, '/');
                        StringBuffer sb = new StringBuffer();
                        sb.append(valuesDt[2]);
                        sb.append("-");
                        sb.append(valuesDt[0]);
                        sb.append("-");
                        sb.append(valuesDt[1]);
			return DateUtil.parseDate(sb.toString(), DateUtil.DATE, true);
		}
		catch(Exception e)
		{				
			return null;
		}
	}
	
	/**
	 * Turns the string array under strKey into a domain, each string serving as name, value and
	 * description. A missing key or JSON error yields an empty or partly filled domain, never
	 * null.
	 */
	protected DomainDefinition parseTimes(JSONObject jsonObject, String strKey){
		JSONObject json = new JSONObject();	
		NodeObject nodeObject = new NodeObject(json);
		DomainDefinition domain = new DomainDefinition(nodeObject);
		try {           			
			JSONArray hoursJsonArray = jsonObject.getJSONArray(strKey);
			
			if(hoursJsonArray == null) return domain;
			
			for (int i=0; i<hoursJsonArray.length(); i++) {
  			   EnumValuesDefinition enumValuesDefinition = new EnumValuesDefinition();
  			   enumValuesDefinition.setName(hoursJsonArray.getString(i));
  			   enumValuesDefinition.setValue(hoursJsonArray.getString(i));
  			   enumValuesDefinition.setDescription(hoursJsonArray.getString(i));
  			   domain.getEnumValues().addElement(enumValuesDefinition);
  			}   
		}
		catch (JSONException e){
			return domain;	
		}
		return domain;
	}
	
	/**
	 * Same as the keyed overload but takes the array directly and stringifies each element; a null
	 * array gives an empty domain.
	 */
	protected DomainDefinition parseTimes(JSONArray jsonArray){
		JSONObject json = new JSONObject();	
		NodeObject nodeObject = new NodeObject(json);
		DomainDefinition domain = new DomainDefinition(nodeObject);
		try {
			if(jsonArray == null) return domain;                        
			for (int i=0; i<jsonArray.length(); i++) {
                                EnumValuesDefinition enumValuesDefinition = new EnumValuesDefinition();
                                enumValuesDefinition.setName(jsonArray.get(i).toString());
                                enumValuesDefinition.setValue(jsonArray.get(i).toString());
                                enumValuesDefinition.setDescription(jsonArray.get(i).toString());
                                domain.getEnumValues().addElement(enumValuesDefinition);                                              
			}  
		}
		catch (Exception e){
			return domain;
		}
		return domain;
	}
	
	protected void setCurrentDate(){
		mDatePicker.setDate(mCurrentDate);
	}
		
	/**
	 * Fetches slots for mCurrentDate formatted as dd MMM yyyy and replaces the hour choices; any
	 * failure is swallowed, leaving the previous choices in place.
	 */
	protected void updateTimeServices() {
		try {
			ServiceHelper serviceHelper = new ServiceHelper();			
			String currentDateString = getCurrentDate(mDateFormatScript, mCurrentDate.getTime());
			
			if (!Services.Strings.hasValue(currentDateString)) return;
			
			String timeUrl = getSecondWebSevice(mHost, mBaseUrlUserData, mShopNumber, currentDateString);
			NodeCollection node = (NodeCollection)serviceHelper.getDataFromUrl(timeUrl).getCollection(mUserDataKey);
			JSONArray arrayTimes = node.getInner();					
			
			DomainDefinition petitionDomain = parseTimes(arrayTimes);
			mHourRange.setChoices(petitionDomain);						
		}
		catch(Exception e) {
		}
	}
	
	/**
	 * Formats millis in local time; a failing pattern yields an empty string, which makes
	 * updateTimeServices skip its request.
	 */
	private String getCurrentDate(String formatString, long millis) {
		String dateString;
		try {
			SimpleDateFormat minDateFormat = new SimpleDateFormat(formatString);
			dateString = minDateFormat.formatLocal(millis);           			
		} catch (Exception e) {
			dateString = "";
		}
		
		return dateString;
	}
	
	/**
	 * The settings reply carries a JSON object serialized as text under UserData, which is parsed
	 * again to read MinDate, MaxDate and MinDateTimeRange. An exception stops at that point, so
	 * fields set before it keep their values.
	 */
	public void loadDateServices(){
		ServiceHelper serviceHelper = new ServiceHelper();
		String strUrl = getFirstWebSevice(mHost, mBaseUrlDate, mShopNumber);
		try {
			String userDataStr = serviceHelper.getDataFromUrl(strUrl).getString(mUserDataKey);
			JSONObject setting = new JSONObject(userDataStr);
                        
			mMinDate =  parseDate(setting, mMinDateKey);
			
			if (mMinDate != null)
			{
				// The minimum date becomes the starting selection; without it mCurrentDate stays
				// null.
				mCurrentDate = mMinDate;
				mDatePicker.setDate(mMinDate);
			}
			
			mMaxDate =  parseDate(setting, mMaxDateKey);
			
			DomainDefinition mPetitionsList = parseTimes(setting, mMinDateTimeRangeKey);
			mHourRange.setChoices(mPetitionsList);
		}
		catch (Exception e){
		}	
	}
		
	/**
	 * Builds host + path + "shopNumber/" + id + "?format=json&language=" + code, so id 42 ends in
	 * "shopNumber/42?format=json&language=en-US" for an English client.
	 */
	protected String getFirstWebSevice(String host, String path, String idClient)
	{
		//Building the web service string.
		StringBuffer strBuilder = new StringBuffer();
		strBuilder.append(getHost(host));
		strBuilder.append(path);
		strBuilder.append(mShopNumberKey);
		strBuilder.append("/");
		strBuilder.append(idClient);
		strBuilder.append(mFormatJson);
		strBuilder.append("&");
		strBuilder.append(mLanguageKey);
		strBuilder.append("=");
		strBuilder.append(getLanguage());
		Services.Log.debug(strBuilder.toString());
		
		return strBuilder.toString();
	}
	
	
	/**
	 * Builds host + path + "shopNumber/" + id + "/date/" + URI-encoded date + "?format=json";
	 * unlike the settings URL, it sends no language.
	 */
	protected String getSecondWebSevice(String host, String path, String idClient, String dateStr)
	{
		//Building the web service string.
		StringBuffer strBuilder = new StringBuffer();
		strBuilder.append(getHost(host));
		strBuilder.append(path);
		strBuilder.append(mShopNumberKey);
		strBuilder.append("/");
		strBuilder.append(idClient);
		strBuilder.append("/");
		strBuilder.append(mDateKey.toLowerCase());
		strBuilder.append("/");
		strBuilder.append(Services.HttpService.UriEncode(dateStr));
		strBuilder.append(mFormatJson);
		
		Services.Log.debug(strBuilder.toString());
		return strBuilder.toString();
	}
	
	private static String getHost(String host)
	{
		if (host == null)
			host = "";			
		else if (!host.startsWith("http://"))
			host = "http://" + host;
		
		return host;
	}
	
	/**
	 * The substring checks run in order, so a value containing both "fr" and "es" maps to fr-CA;
	 * anything else maps to en-US.
	 */
	private static String getLanguage()
	{
		String language = ClientInformation.getLanguage();
		
		if (language.indexOf("fr") != -1)
			return "fr-CA";
		
		if (language.indexOf("es") != -1)
			return "es-MX";
		
		return "en-US";
	}
	
	/**
	 * Maps the three codes from getLanguage to the word shown for a day without slots, falling
	 * back to English.
	 */
	public String getClosed() {
		String language = getLanguage();
		
		if (language == "en-US")
			return "Closed";
		
		if (language == "es-MX")
			return "Cerrado";
		
		if (language == "fr-CA")
			return "Ferm\u00e9";
		
		return "Closed";
	}
	
	/**
	 * Writes the key ShopNumber while setGx_Value reads Number, so a string produced here, passed
	 * back to setGx_Value, stops at the Number lookup and is only logged.
	 */
	public String getGx_Value() {
		JSONObject json = new JSONObject();
		
		try {
			json.put(mShopNumberJSONKey, mShopNumber);
			json.put(mDateKey, mDate);
			json.put(mUserDataKey, mUserData);
			
		} catch (JSONException je) {}
		
		return json.toString();
	}
	
	/**
	 * Reads Number (any JSON type, turned into text), then Date and UserData in that order. A
	 * failure leaves the earlier fields set and is logged. The button only updates when Date has
	 * the slash form parseDate splits.
	 */
	public void setGx_Value(String tag) {
		try {			
			Services.Log.warning("Set Value", tag);
			
			JSONObject jsonObject = new JSONObject(tag);
			mShopNumber = String.valueOf(jsonObject.get(mNumberKey));
			mDate = (String)jsonObject.get(mDateKey);
			mUserData = (String)jsonObject.get(mUserDataKey);
			Date date = parseDate(jsonObject, mDateKey);
			
			if (date != null)
				mDatePicker.setDate(date.getTime());			
		}
		catch(Exception e){
			Services.Log.Error("setGx_Value", e.getMessage());
		}
	}

	public void setGxFieldActions(GxFieldActionsCallback callback) {
		
	}
	
	/**
	 * Blank values, as judged by hasValue, are ignored here and in the other setters. The
	 * constructor has already run the settings request, so a new shop number or host reaches only
	 * later slot requests until loadDateServices is called again.
	 */
	public void setShopNumber(String value)
	{
		if (Services.Strings.hasValue(value))
			mShopNumber = value;
		
	}
	
	public void setHost(String value)
	{
		if (Services.Strings.hasValue(value))
			mHost = value;
		
	}
	
	public void setBaseUrlDate(String value)
	{
		if (Services.Strings.hasValue(value))
			mBaseUrlDate = value;
		
	}
	
	public void setBaseUrlUserData(String value)
	{
		if (Services.Strings.hasValue(value))
			mBaseUrlUserData = value;
		
	}
	
	 public Field getField()
	 {
		 return mContainer;
	 }

	public void applyTheme(ThemeClassDefinition theme)
	{
		applyTheme(theme, 15);
	}

	/**
	 * classType is not used; a null theme leaves every child unchanged.
	 */
	public void applyTheme(ThemeClassDefinition theme, int classType)
	{
		if (theme == null) return;		
		
		((GxButtonField)this.mDatePicker).applyTheme(theme, IGxThemeField.FONT);
		this.mHourRange.applyTheme(theme, IGxThemeField.FONT);
		this.mContainer.applyTheme(theme, 14);
	}
	
	public void setVisible(boolean visibility){
		((GxButtonField)this.mDatePicker).setVisible(visibility);	
		this.mContainer.setVisible(visibility);
	}
	
	/**
	 * Reports only the button's visibility, although setVisible also changes the container.
	 */
	public boolean getVisibility(){
		return ((GxButtonField)this.mDatePicker).getVisibility();
	}
	
	/**
	 * Only the button is affected; the hour combo stays editable.
	 */
	public void setEditable(boolean editable)
	{
		((GxButtonField)this.mDatePicker).setEditable(editable);
	}
	
	public void setCaption(String caption) {
	}

	public void setCaptionField(IGxThemeField caption) {
	}

	public void setCellField(IGxThemeField cell) {
	}
	
	public void setPropertyValue(String propertyName, Object value) {
        //Do nothing
	}
}
