/*
 * Builds the shop-number control the same way for list and detail views. Its shop number, host and
 * two base URLs come from control properties. Any of these that starts with & is replaced by the
 * property of that name in the data source's single data entry. Both button labels are translated
 * through the resource service, and the input label and GPS error message are passed empty.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxShopNumberControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;

public class GxSDShopNumberControlBuilder extends GxUserControlBuilder
{
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		// Detail and list share one build, so mIsEnabled alone decides whether the control is
		// editable.
		return buildListUserControl();
	}
	
	@Override
	public IGxEdit buildListUserControl()
	{
		IDataSourceDefinition dSource = mItemLayout.getDataSource();
		DataSourceData data = mController.getDataSourceData(dSource);
		String resource = mItemLayout.getCaption();
		String sInputTextLabel = "";
		String sGPSErrorMessage= "";
		String sGModuleButtonLabel = Services.Resources.getTranslation(getControlStringProperty("@SDBBShopNumberAppointmentChooseButtonTitle"));
		String sSaveButtonLabel  = Services.Resources.getTranslation(getControlStringProperty("@SDBBShopNumberappointmentSaveButtonTitle"));
		String sShopNumber = getControlStringProperty("@SDBBShopNumberShopNumber"); 
		// For example, a property value of "&ShopId" is replaced by optStringProperty("&ShopId")
		// on the single data entry, with the ampersand kept in the key.
		if (Services.Strings.hasValue(sShopNumber) && sShopNumber.startsWith("&"))
			 sShopNumber = data.getSingleData().optStringProperty(sShopNumber); // Valor de un atributo es susceptible de ser una variable

		 String sHost = getControlStringProperty("@SDBBShopNumberHost");
		if (Services.Strings.hasValue(sHost) && sHost.startsWith("&"))
			sHost = data.getSingleData().optStringProperty(sHost);
		 String sBaseDateUrl =getControlStringProperty("@SDBBShopNumberBaseUrlDate"); 
		if (Services.Strings.hasValue(sBaseDateUrl) && sBaseDateUrl.startsWith("&"))
			sBaseDateUrl = data.getSingleData().optStringProperty(sBaseDateUrl); 
		 String sBaseScheMainUrl =getControlStringProperty("@SDBBShopNumberBaseUrlTimeRange"); 
		if (Services.Strings.hasValue(sBaseScheMainUrl) && sBaseScheMainUrl.startsWith("&")) 
			 sBaseScheMainUrl = data.getSingleData().optStringProperty(sBaseScheMainUrl);

		// The same single data entry that resolved the & references is handed to the control
		// itself.
		GxShopNumberControl control = new GxShopNumberControl(mRawValue, mIsEnabled, data.getSingleData(), resource, sInputTextLabel, sGPSErrorMessage, sGModuleButtonLabel, sSaveButtonLabel);
		 control.applyTheme(mItemLayout.getThemeClass());
		 control.setShopNumber(sShopNumber);
		 control.setHost(sHost);
		 control.setBaseUrlDate(sBaseDateUrl);
		 control.setBaseUrlUserData(sBaseScheMainUrl);
		 addEditableField(control);
		 return createFieldManager(control);
		
	}
}
