/*
 * Queries the Google geocoding web service over HTTP and turns its JSON reply into JSR-179
 * location objects. Both public methods follow the same steps. They build a URL from a fixed
 * prefix, the caller's text passed through the string service's replaceEmpty, and a fixed suffix.
 * They fetch the parsed reply through the shared HTTP service. They build results only when the
 * status field reads ok in any letter case and a results collection is present. getAddress makes
 * one AddressInfo per result from its address components, getLocation makes one Landmark per
 * result from its formatted address and coordinates, and neither keeps any state between calls.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Landmark;
import javax.microedition.location.QualifiedCoordinates;

public class GoogleMapsAPIHelper 
{
	private static final String LocatorUrl = "http://maps.google.com/maps/api/geocode/json?address=";
	/**
	 * Used by getAddress: the text goes after latlng=, so it is sent as a coordinate pair for a
	 * reverse lookup rather than as an address.
	 */
	private static final String LocatorAddressUrl = "http://maps.google.com/maps/api/geocode/json?latlng=";
	
	private static final String LocatorFixedParm = "&sensor=true";
	private static final String AttributeLongName = "long_name";
	private static final String AttributeShortName = "short_name";

	/**
	 * Returns null when the status is not ok or results are missing. Otherwise it returns an array
	 * as long as results, and an entry whose parsing throws stays null because each result's
	 * exception is swallowed on its own.
	 */
	public static AddressInfo[] getAddress(String location)
	{
		StringUtil stringUtil = (StringUtil)Services.Strings;
		StringBuffer url = new StringBuffer(LocatorAddressUrl);
		url.append(stringUtil.replaceEmpty(location));
		url.append(LocatorFixedParm);
		
		ServiceHelper serviceHelper = (ServiceHelper)Services.HttpService;
		INodeObject jsonObject = serviceHelper.getDataFromUrl(url.toString());
		String status = jsonObject.getString("status");

		INodeCollection results = jsonObject.getCollection("results");
		AddressInfo[] addressInfos = null;

		if(status != null && status.equalsIgnoreCase("ok") && results != null){

			addressInfos = new AddressInfo[results.length()];

			for(int i=0; i < results.length(); i++){
				AddressInfo addressInfo = null;
				try{
					addressInfo = new AddressInfo();
					INodeObject place = results.getNode(i);

					NodeCollection address_components = (NodeCollection)place.getCollection("address_components");

					// The three street parts are kept apart and joined only after every component
					// is read, in the fixed order street address, route, number.
					String stNum="", stAddr="", rAddr="";
					StringBuffer notSupported = new StringBuffer("");

					// Mapped values
					// AddressInfo.STREET = Street address + route + street number
					// AddressInfo.CITY = Locality
					// AddressInfo.POSTAL_CODE = Postal code
					// AddressInfo.STATE = Administrative area level 1
					// AddressInfo.BUILDING_FLOOR = Floor
					// AddressInfo.EXTENSION = Values with no matching field
					if(address_components != null)
						for(int k=0; k < address_components.length(); k++){
							INodeObject ac = address_components.getNode(k);
							NodeCollection types = (NodeCollection)ac.getCollection("types");
							if(types != null)
								for(int l=0; l < types.length(); l++){
									// A component can carry several types and each is checked
									// separately, so a component typed locality and political sets
									// the city once and skips the political entry.
									String type = types.getString(l);
									if(Services.Strings.hasValue(type))
									{
										// A later component overwrites an earlier one for the same
										// field. The two continue branches only move on to the
										// next type, so room and political add nothing, while
										// post_box and any unlisted type end up in the extension
										// text.
										if(type.equalsIgnoreCase("street_number"))
											stNum = ac.getString(GoogleMapsAPIHelper.AttributeLongName);
										else if(type.equalsIgnoreCase("street_address"))
											stAddr = ac.getString(GoogleMapsAPIHelper.AttributeLongName);
										else if(type.equalsIgnoreCase("route"))
											rAddr = ac.getString(GoogleMapsAPIHelper.AttributeLongName);
										else if(type.equalsIgnoreCase("intersection"))
											addressInfo.setField(AddressInfo.CROSSING1, ac.getString(GoogleMapsAPIHelper.AttributeLongName));
										else if(type.equalsIgnoreCase("post_box"))
											notSupported.append(ac.getString(GoogleMapsAPIHelper.AttributeLongName)+" ");
										else if(type.equalsIgnoreCase("floor"))
											addressInfo.setField(AddressInfo.BUILDING_FLOOR, ac.getString(GoogleMapsAPIHelper.AttributeLongName));
										else if(type.equalsIgnoreCase("room"))
											continue;
										else if(type.equalsIgnoreCase("country")){
											// Country fills two fields: the long name as the
											// country and the short name as the country code.
											addressInfo.setField(AddressInfo.COUNTRY, ac.getString(GoogleMapsAPIHelper.AttributeLongName));
											addressInfo.setField(AddressInfo.COUNTRY_CODE, ac.getString(GoogleMapsAPIHelper.AttributeShortName));
										}
										else if(type.equalsIgnoreCase("administrative_area_level_1"))
											addressInfo.setField(AddressInfo.STATE, ac.getString(GoogleMapsAPIHelper.AttributeLongName));
										else if(type.equalsIgnoreCase("administrative_area_level_2"))
											addressInfo.setField(AddressInfo.DISTRICT, ac.getString(GoogleMapsAPIHelper.AttributeLongName));
										else if(type.equalsIgnoreCase("administrative_area_level_3"))
											addressInfo.setField(AddressInfo.COUNTY, ac.getString(GoogleMapsAPIHelper.AttributeLongName));
										else if(type.equalsIgnoreCase("locality"))
											addressInfo.setField(AddressInfo.CITY, ac.getString(GoogleMapsAPIHelper.AttributeLongName));
										else if(type.equalsIgnoreCase("postal_code"))
											addressInfo.setField(AddressInfo.POSTAL_CODE, ac.getString(GoogleMapsAPIHelper.AttributeLongName));
										else if(type.equalsIgnoreCase("political"))
											continue;
										else{
											// Unlisted types are separated by a comma, while
											// post_box values are only followed by a space; for
											// example sublocality A then neighborhood B gives
											// "sublocality: A , neighborhood: B ".
											if(notSupported.length()>0) notSupported.append(", ");
											notSupported.append(type + ": " + ac.getString(GoogleMapsAPIHelper.AttributeLongName) + " ");
										}
									}

								}
						}

					// For example, no street address, route "Main St" and number "12" give " Main
					// St 12", which trims to "Main St 12"; a missing route between the other two
					// leaves a double space inside, such as "A  12".
					stAddr = (stAddr + " " + rAddr + " " + stNum).trim();

					addressInfo.setField(AddressInfo.STREET, stAddr);
					addressInfo.setField(AddressInfo.EXTENSION, notSupported.toString());
					addressInfos[i] = addressInfo;
				}
				catch(Exception ex){}				
			}
		}
		return addressInfos;
	}
	
	/**
	 * Forward lookup with the same null and per-entry failure rules as getAddress. Each Landmark
	 * is named by the formatted address and described by the first listed type, which is empty
	 * when there is none, and it carries no address info.
	 */
	public static Landmark[] getLocation(String address){
		StringUtil stringUtil = (StringUtil)Services.Strings;
		StringBuffer url = new StringBuffer(LocatorUrl);
		url.append(stringUtil.replaceEmpty(address));
		url.append(LocatorFixedParm);
		
		ServiceHelper serviceHelper = (ServiceHelper)Services.HttpService;
		INodeObject jsonObject = serviceHelper.getDataFromUrl(url.toString());
		String status = jsonObject.getString("status");
		Landmark[] landmarks = null;

		INodeCollection results = jsonObject.getCollection("results");

		if(status != null && status.equalsIgnoreCase("ok") && results != null){

			landmarks = new Landmark[results.length()];

			for(int i=0; i < results.length(); i++){
				Landmark landmark = null;
				try{
					INodeObject place = results.getNode(i);

					String formatted_address = place.getString("formatted_address");
					INodeObject geometry = place.getNode("geometry");

					NodeCollection types = (NodeCollection)place.getCollection("types");

					String type = "";

					if(types != null && types.length()>0)
						type = types.getString(0);

					// A missing geometry or location, or a lat or lng that does not parse as a
					// number, throws here and leaves this entry null.
					INodeObject location = geometry.getNode("location");

					String lat = location.getString("lat");
					String lng = location.getString("lng");
					// Altitude and both accuracies are unknown, so all three are set to NaN.
					QualifiedCoordinates precisecoords = new javax.microedition.location.QualifiedCoordinates(Double.parseDouble(lat), Double.parseDouble(lng) , Float.NaN, Float.NaN, Float.NaN); 
					landmark = new javax.microedition.location.Landmark(formatted_address, type, precisecoords, null);
					landmarks[i] = landmark;
				}
				catch(Exception ex){}
			}
		}
		return landmarks;
	}
}
