/*
 * Finds a Bluetooth device by name and sends it a text message over a serial port service, all
 * shown in a popup screen. The Search and Send labels drive the nested listener object: Search
 * creates it or reruns its search, which checks the device cache first and then runs either an
 * inquiry or, once a device is chosen, a service search for it. Discovery callbacks write back
 * into the popup's fields device, serviceRecord, cachedDevices and searchDone, and searchDone
 * gates the buttons while a search runs. When no name matches, the discovered and cached devices
 * are listed, and tapping one starts a service search for it. Send then opens the matched record's
 * connection on a separate thread.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.DataElement;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.rim.device.api.ui.decor.BorderFactory;

public class ApiBlueTooth extends PopupScreen {


	/**
	 * Created on the first Search tap and reused after that; the Send button does nothing while it
	 * is null.
	 */
	public BTUtility btUtility;

	/**
	 * Set in servicesDiscovered to the URL of the last record seen, whether its host matched or
	 * not; sending builds its URL from serviceRecord instead.
	 */
	public String btConnectionURL;
	public boolean readData = false;

	private String message = "";
	/**
	 * Target name, kept non-null so that the name compares in initCachedDevices and
	 * servicesDiscovered never call methods on null.
	 */
	private String to = "";

	/**
	 * Record whose host name matched the target; Send transmits only when this is set. It is
	 * cleared at the start of each search and whenever a device is picked from the list.
	 */
	private ServiceRecord serviceRecord;

	/**
	 * Chosen device, set by a name match in the cache or during discovery, or by a tap in the
	 * list; it decides whether searchServices runs a service search or an inquiry.
	 */
	RemoteDevice device;
	RemoteDevice[] cachedDevices;

	private GxLabelField lblProgress;
	private GxLabelField lblDevice;
	
	/**
	 * Lets Send try the cache lookup only once per search before it falls back to the device list.
	 */
	private boolean cachedSent;
	/**
	 * True when no search is running; Search taps and the Send path are ignored while it is false.
	 */
	private boolean searchDone;
	private VerticalFieldManager content;
	private VerticalFieldManager deviceList;

	/**
	 * 
	 * @param message  Message to be sent.
	 * @param to       Device name.
	 */
	public ApiBlueTooth(String message, String to) {
		super(new VerticalFieldManager(299067162755072L), 196608L);
		
		if(!(to==null)) {	this.to = to; };
		if(!(message==null)) { this.message = message; };
		
		content = new VerticalFieldManager();
		
		initControls();

		// Tests the parameter, not the field, so both null and empty input raise the warning.
		if(message == null || message.length() == 0) {
			addNotification("Message is empty.", true, true, Color.RED);
		}
		setDeviceTo(this.to);
	}


	protected void setDeviceTo(String deviceName)
	{
		lblDevice.setText("Device: " + deviceName);
	}


	protected void initControls(){
		// Starts true so that the first Search tap is accepted.
		searchDone = true;
		
		VerticalFieldManager vfmHeader = new VerticalFieldManager();
		{
			deviceList = new VerticalFieldManager();
			
			lblDevice = new GxLabelField("");
			lblDevice.setColor(Color.BLUE);
			vfmHeader.add(lblDevice);
			
			lblProgress = new GxLabelField("");
			lblProgress.setColor(Color.RED);
			vfmHeader.add(lblProgress);
		}
		HorizontalFieldManager buttons = new HorizontalFieldManager();
		GxLabelField lblButtonSearch  = new GxLabelField("Search",27021597764222982L);
		lblButtonSearch.setColor(Color.WHITE);
		lblButtonSearch.setBorder(BorderFactory.createSimpleBorder(new XYEdges(2,2,2,2), new XYEdges(Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE), new XYEdges(4,4,4,4)));
		lblButtonSearch.setGxFieldActions(new GxFieldActionsCallback(){
			public boolean navigationClick(int status, int genericTrigger) 
			{				
				if(searchDone)
				{
					// With add and removeAfter both false, addNotification puts a single dot in
					// the label, the start of the progress dots.
					addNotification("",false,false, -1);
					content.deleteAll();
					deviceList.deleteAll();	
					
					// The first tap builds BTUtility, whose constructor starts the search itself;
					// later taps rerun the search on the same object.
					if (btUtility != null)
						btUtility.initThread();
					else
						initSearch();
				}
				return true;
			}

		});
		
		GxLabelField lblButtonSend  = new GxLabelField("Send  ",27021597764222981L);
		lblButtonSend.setColor(Color.WHITE);
		lblButtonSend.setBorder(BorderFactory.createSimpleBorder(new XYEdges(2,2,2,2), new XYEdges(Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE), new XYEdges(4,4,4,4)));
		lblButtonSend.setGxFieldActions(new GxFieldActionsCallback(){
			public boolean navigationClick(int status, int genericTrigger) 
			{
				if(btUtility != null) 
				{
					// With no device chosen yet, Send shows the device list so the user can pick
					// one.
					if(device==null)
					{
						btUtility.displayDevices();
					}else{						
						// Sending waits until no search is running.
						if(searchDone)
						{
							deviceList.deleteAll();	
							btUtility.sendMessage();
						}
					}
				}
				return true;
			}
		
		});
		

		//Put the buttons on the same horizontal FieldManager
		buttons.add(lblButtonSend);
		buttons.add(new GxLabelField("                   "));
		buttons.add(lblButtonSearch);

		add(vfmHeader);
		add(buttons);
		add(content);
		// Device rows go below the header, the buttons and the content area.
		add(deviceList);
	}

	//starts a new Bluetooth search
	private void initSearch() {
		// Set before construction because the BTUtility constructor runs the search right away.
		searchDone = false;
		btUtility = new BTUtility(ApiBlueTooth.this);
	
	}

	/**
	 * Method that handles messages success, warning and error with color labels
	 * 
	 * @param notification Message to display.
	 * @param add          Add at the end or replace all content.
	 * @param removeAfter  Remove message after show.
	 * @param color        label color definition, -1 for white.
	 */
	protected void addNotification(String notification, boolean add, boolean removeAfter, int color) {

		// Only the text and the color change here; the add and removeAfter flags matter only when
		// both are false.
		lblProgress.setText(notification);

		//Set color for the label
		if (color == -1)
			lblProgress.setColor(Color.WHITE);
		else
			lblProgress.setColor(color);

		if (add == false && removeAfter == false) {
			lblProgress.setText(".");
		}
	}

	//get the friendly name from the remote device, or its address if that fails
	private String getDeviceName(RemoteDevice item) {
		String name = "";
		try {
			// Passing true queries the remote device instead of a cached name; if that throws, the
			// Bluetooth address is returned instead.
			name = item.getFriendlyName(true);
		} catch (Exception e) {
			name = item.getBluetoothAddress();
		}
		return name;
	}

	private void doLoading() {
		try {
			lblProgress.setColor(Color.RED);
			String dots = lblProgress.getText();
			// Appends one dot per call and resets at 25 characters: text of 24 characters grows to
			// 25, and the next call sets it back to a single dot.
			if (dots.length() >= 25)
				lblProgress.setText(".");
			else
				lblProgress.setText(lblProgress.getText() + ".");
		} catch (Exception e) {
		}
	}

	//this routine looks for the device name in the cachedDevices array before
	//another search is executed, useful when searching for devices without searching services
	protected void initCachedDevices() {
		if (cachedDevices != null) {
			for (int i = 0; i < cachedDevices.length; i++) {
				doLoading();
				// The first cached device whose name matches case-insensitively wins, and the loop
				// stops there.
				if (to.equalsIgnoreCase(getDeviceName(cachedDevices[i]))) {
					device = cachedDevices[i];
					addNotification("Device " + to + " found.", true, true, Color.BLUE);
					searchDone = true;
					return;
				}
			}
		}
	}

	//Handles the Bluetooth device and service searches
	static class BTUtility extends Thread implements DiscoveryListener {
		/**
		 * Every device reported during inquiry, in callback order; list rows with the cached flag
		 * false index into it.
		 */
		Vector remoteDevices;
		Vector deviceNames;
		DiscoveryAgent discoveryAgent;
		UUID[] uuidSet;
		int[] attrSet;

		private final ApiBlueTooth owner;
		public BTUtility(ApiBlueTooth owner) 
		{
			this.owner = owner;
			
			remoteDevices = new Vector();
			deviceNames = new Vector();

			uuidSet = new UUID[1];
			// 0x1101 is the Serial Port service class, so only serial port services are searched;
			// 0x0100 asks for the service name attribute.
			uuidSet[0] = new UUID(0x1101);

			attrSet = new int[1];
			attrSet[0] = 0x0100;

			initThread();
		}

		/**
		 * Any exception while reading the cache is ignored, so the search goes on without cached
		 * devices.
		 */
		protected void loadChachedDevices() {
			try {
				//Get all cached devices without searching.
				owner.cachedDevices = discoveryAgent.retrieveDevices(DiscoveryAgent.CACHED);

				if (owner.cachedDevices != null) {
					owner.addNotification(owner.cachedDevices.length + " cached devices.", true, true, Color.BLUE); 

					owner.initCachedDevices();
				
				}

			} catch (Exception e) { }
		}

		/**
		 * Clears every earlier result before searching; the cached lookup has to run first because
		 * it can set device, which decides what searchServices does.
		 */
		protected void initThread() {

			try {
				owner.serviceRecord = null;
				owner.device = null;
				owner.cachedSent = false;
				owner.searchDone = false;

				// If Bluetooth cannot be reached, getLocalDevice throws and the catch below shows
				// the error.
				discoveryAgent = LocalDevice.getLocalDevice().getDiscoveryAgent();

				owner.addNotification("Searching", true, false, Color.RED);
				loadChachedDevices();
				// Reset again because a cache match sets searchDone to true, which would make
				// searchServices skip the service search.
				owner.searchDone = false;
				searchServices();
			} catch (Exception e) {
				owner.addNotification("Bluetooth search error", true, true, Color.RED);
			}
		}


		// Called for each device found; keeps the one whose name matches the target name.
		public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
			String dev = "";
			try {
				
				owner.doLoading();
				try {
						dev = owner.getDeviceName(btDevice);
				} catch (Exception e1) {}
				
				finally{
					// Runs even when the name lookup fails, so unnamed devices still show up in
					// the list.
					remoteDevices.addElement(btDevice);
				}
				//we make sure that the searched name equals the friendly name if so we keep the RemoteDevice object
				if (	 (dev != null )
						&& (dev.length() != 0 )
						&& (!(owner.to==null))
						&& (owner.to.trim().equalsIgnoreCase(dev.trim()))
				) {
						owner.device=btDevice;
				}
			} 
			catch (Exception e) { }

		}

		public void inquiryCompleted(int discType) {
			if (remoteDevices != null && remoteDevices.size() > 0) {
				owner.addNotification(remoteDevices.size() + " devices found.", true, false, Color.BLUE);
			}
			else 
				owner.addNotification("No devices found.", true, true, Color.RED);
			
			// With no name match, the user picks a device from the list by hand.
			if(owner.device==null)
				displayDevices();

			owner.searchDone = true;
		}

		public void searchServices() {

			try {

				if (owner.device != null) {
					if (owner.searchDone==false) 
					{
						owner.addNotification("Searching", true, false, Color.WHITE);
						// Results come back through servicesDiscovered, and serviceSearchCompleted
						// then sets searchDone.
						discoveryAgent.searchServices(attrSet, uuidSet, owner.device, this);
					}
				} else {
					if (owner.searchDone==false) 
					{
						// searchDone stays false while the inquiry runs, so Search taps are
						// ignored until inquiryCompleted marks the search as finished.
						owner.searchDone = false;
						owner.addNotification("Discovering", true, false, Color.WHITE);
						discoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);
					}else{ 
						owner.addNotification("Device list", true, false, Color.WHITE);
						displayDevices();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Frees the buttons so the user can search again after a failure.
				owner.searchDone = true;
			}
		}

		public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {
			if (servRecord == null)
				return;
			for (int i = 0; i < servRecord.length; i++) {
				// The name of the device that hosts the record is compared with the target name.
				String tocheck = owner.getDeviceName(servRecord[i].getHostDevice());
				owner.btConnectionURL = servRecord[i].getConnectionURL(0, false);
				// If several records match, the last one is kept.
				if (tocheck != null && tocheck.trim().equalsIgnoreCase(owner.to.trim())) {

					owner.serviceRecord = servRecord[i];
					owner.addNotification("Device found!!", true, true, Color.BLUE);
				}
			}
		}

		public void serviceSearchCompleted(int transID, int respCode) {

			switch (respCode) {
			case DiscoveryListener.SERVICE_SEARCH_COMPLETED:
				owner.addNotification("Service search completed", true, true, Color.WHITE);
				if (owner.serviceRecord == null) {	owner.addNotification("Device not found", true, true, Color.WHITE);
				} else {
					owner.addNotification("Device '" + owner.to + "' found", true, true, Color.WHITE);
				}
				break;
			case DiscoveryListener.SERVICE_SEARCH_TERMINATED:
				owner.addNotification("Search terminated", true, true, Color.WHITE);
				break;
			case DiscoveryListener.SERVICE_SEARCH_ERROR:
				owner.addNotification("Search error", true, true, Color.RED);
				break;
			case DiscoveryListener.SERVICE_SEARCH_NO_RECORDS:
				owner.addNotification("Search no records", true, true, Color.BLUE);
				break;
			case DiscoveryListener.SERVICE_SEARCH_DEVICE_NOT_REACHABLE:
				owner.addNotification("Search device not reachable", true, true, Color.RED);
				break;
			default:
				owner.addNotification("Search finished", true, true, Color.WHITE);
				break;
			}
			//Use as flag the search has finished
			owner.searchDone = true;
		}

		private void notifyFromThread(String text, int color) {
			// Runs on the sending thread, so the UI event lock must be held while the label
			// changes.
			synchronized (UiApplication.getEventLock()) {
				owner.addNotification(text, true, true, color);
			}
		}

		public void sendMessage() {
			if (owner.serviceRecord == null) {

				// The cache lookup runs once, then the method calls itself; with cachedSent now
				// true, the second call ends in the device list.
				if (!owner.cachedSent)	{
					owner.cachedSent = true;
					loadChachedDevices();
					sendMessage();
				}
				else
					displayDevices();
			}
			else {
				if (owner.serviceRecord == null) {
					displayDevices();
				} else {
					owner.addNotification("Sending message", true, true, Color.BLUE);
					// Connection option 1 asks for authentication without encryption, and false
					// means the local side need not be master.
					final String connectionURL = owner.serviceRecord.getConnectionURL(1, false);
					// The exchange runs on its own thread so a slow reply does not hold up the screen.
					new Thread() {
						public void run() {
							StreamConnection con = null;
							InputStream is = null;
							OutputStream out = null;
							try {
								con = (StreamConnection) Connector.open(connectionURL);
								// A single read takes at most 100 bytes of the reply; anything
								// more is not read.
								byte receivedData[] = new byte[100];
								is = con.openInputStream();
								out = con.openOutputStream();
								out.write(owner.message.getBytes());

								// Blocks until the device answers or the stream ends, so "Message
								// sent" follows the reply.
								is.read(receivedData);

								con.close();
								notifyFromThread("Message sent", Color.BLUE);
							} catch (Exception e) {
								notifyFromThread("Error sending message", Color.RED);
							} finally {
								// Each close has its own catch so that one failing close does not
								// skip the others.
								try { if (out != null) out.close(); } catch (Exception e) {}
								try { if (is != null) is.close(); } catch (Exception e) {}
								try { if (con != null) con.close(); } catch (Exception e) {}
							}
						}
					}.start();
				}
			}
		}



		protected void sendMessageToDevice(short index, boolean isChacedDevice)
		{

			if(isChacedDevice)
				owner.device = owner.cachedDevices[index];
			else
				owner.device = (RemoteDevice)remoteDevices.elementAt(index);
			
			// The target name becomes the tapped device's name so that servicesDiscovered accepts
			// its records.
			owner.to = owner.getDeviceName(owner.device);
			owner.setDeviceTo(owner.to);
			owner.serviceRecord = null;
			// With device set and searchDone false, searchServices starts a service search for
			// that device.
			owner.searchDone = false;
			searchServices();
		}
		
		//lists the discovered and the cached devices
		protected void displayDevices()
		{
			owner.deviceList.deleteAll();
			owner.content.deleteAll();

			if(remoteDevices!= null){
				// Discovered devices come first, then cached ones; each source is indexed from
				// zero, and the cached flag tells sendMessageToDevice which array to use.
				for(short i=0;i<remoteDevices.size();i++)
				{
					addNewDevice(i, owner.getDeviceName((RemoteDevice) remoteDevices.elementAt(i)), "interop-bluetooth.png", false);
				}
			}

			if(owner.cachedDevices != null)
			{
				for(short i=0;i<owner.cachedDevices.length;i++)
				{
					addNewDevice(i, owner.getDeviceName(owner.cachedDevices[i]), "interop-bluetooth.png", true);
				}
			}
		}

		//Create the layout to show the device name.
		protected void addNewDevice(final short index, String name, String imageName, final boolean isChachedItem)
		{
			HorizontalFieldManager hfmediaRight = new HorizontalFieldManager(1170935903116328961L);
			WebBitmapField imgName = new WebBitmapField(null,imageName,ActionsHelper.ActionsImageLoader,true,0x100000000L);
			imgName.setFixedSize(35, 35);
			imgName.setPadding(1,1,1,1);

			// The icon and the label both pick the same device.
			imgName.setGxFieldActions(new GxFieldActionsCallback(){
				public boolean navigationClick(int status, int genericTrigger) 
				{
					sendMessageToDevice(index,isChachedItem);
					return true;
				}
			});

			// A null or empty name is shown as " ??? " so that the row still has something to tap.
			GxLabelField lblName =  new GxLabelField( (name!=null && name.length() != 0) ? name :" ??? " ,27021597764222982L);
			lblName.setColor(Color.WHITE);
			lblName.setGxFieldActions(new GxFieldActionsCallback(){
				public boolean navigationClick(int status, int genericTrigger) 
				{
					sendMessageToDevice(index,isChachedItem);
					return true;
				}
			});

			hfmediaRight.add(imgName);
			hfmediaRight.add(lblName);
			
			hfmediaRight.setBorder(BorderFactory.createRoundedBorder(new XYEdges(11,11,11,11),4));

			owner.deviceList.add(hfmediaRight);
			
		}
	}
}
