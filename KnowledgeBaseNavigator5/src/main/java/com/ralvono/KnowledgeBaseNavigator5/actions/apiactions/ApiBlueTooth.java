/*
 * Shows a popup that looks for a Bluetooth device whose name matches a target and writes a text
 * message to it over a serial-port connection. The screen holds the shared state: the target name,
 * the chosen device, the found service record, the cached device array and the searchDone flag.
 * The nested BTUtility is created on the first Search click and acts as the discovery listener,
 * reading and writing that state directly. A search first checks the cached devices, then either
 * runs a service search on a matching device or starts a general inquiry whose results are listed
 * as tappable rows. Tapping a row retargets the search to that device, and Send opens the found
 * record's connection and writes the message bytes.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;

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
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.rim.device.api.ui.decor.BorderFactory;

public class ApiBlueTooth extends PopupScreen
{
	/**
	 * Created on the first Search click by initSearch; until then it is null and the Send button
	 * does nothing.
	 */
	public  BTUtility btUtility;
	/**
	 * Holds the URL of the last record seen in servicesDiscovered, whether or not its host matched
	 * the target.
	 */
	public String btConnectionURL;
	
	public boolean readData = false;
	/**
	 * Target device name, compared ignoring case with friendly names; sendMessageToDevice replaces
	 * it with the chosen device's name.
	 */
	private String to = "";
	private String message = "";
	/**
	 * Serial-port service record of the target; non-null only after a service search matched the
	 * target's name, and sendMessage needs it to connect.
	 */
	private ServiceRecord serviceRecord;

	/**
	 * Device picked by a name match or by tapping a row; when set, searchServices searches only
	 * this device instead of running an inquiry.
	 */
	RemoteDevice device;
	RemoteDevice[] cachedDevices;
	
	private GxLabelField lblProgress;
	private GxLabelField lblDevice;
	

	/**
	 * Lets sendMessage reload cached devices only once per search before it falls back to the
	 * device list; initThread clears it.
	 */
	private boolean cachedSent;
	/**
	 * True when no search is running; Search only starts work when it is true, and Send only sends
	 * to a chosen device when it is true.
	 */
	private boolean searchDone;
	private VerticalFieldManager content, deviceList;
	
	public ApiBlueTooth(String _message,String _to)
	{
		super(new VerticalFieldManager(299067162755072L), 196608L);
		// Null arguments leave the empty-string defaults, so later trim and compare calls need no
		// null checks.
		if (_to != null)
			to = _to;
		
		if(_message!=null)
			message=_message;
		
		content = new VerticalFieldManager();
				

		initControls();
		if(_message==null || _message.length() == 0)
			addNotification("Message is empty.", true, true, Color.RED);
		setDeviceTo(to); 
		
		
	}

	protected void setDeviceTo(String name)
	{
		lblDevice.setText("Device: " + name);
	}
	
	protected void initControls()
	{		
		// Starts true so the first Search click is accepted.
		searchDone = true;
		VerticalFieldManager topManager = new VerticalFieldManager();
		deviceList = new VerticalFieldManager();
		

		lblDevice = new GxLabelField("");
		lblDevice.setColor(Color.BLUE);
		topManager.add(lblDevice);
				
		lblProgress = new GxLabelField("");
		lblProgress.setColor(Color.RED);
		topManager.add(lblProgress);
		
		HorizontalFieldManager buttonsManager = new HorizontalFieldManager();
				
		GxLabelField searchButton = new GxLabelField("Search", 27021597764222982L);
		searchButton.setColor(Color.WHITE);
		searchButton.setBorder(
				BorderFactory.createSimpleBorder(
						new XYEdges(2, 2, 2, 2),
						new XYEdges(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE),
						new XYEdges(4, 4, 4, 4)));
		// Clears the progress text and both lists, then restarts discovery on the existing
		// BTUtility or creates one, whose constructor starts it; clicks during a running search
		// are ignored.
		searchButton.setGxFieldActions(new GxFieldActionsCallback() {
			public boolean navigationClick(int status, int time) {
				if (searchDone)
				{				
					addNotification("", false, false, -1);
					content.deleteAll();
					deviceList.deleteAll();
					if (btUtility != null) btUtility.initThread();
					else initSearch();
						
				}
				return true;
			}
		});
		


		
		GxLabelField sendButton = new GxLabelField("Send  ", 27021597764222981L);
		sendButton.setColor(Color.WHITE);
		sendButton.setBorder(
				BorderFactory.createSimpleBorder(
						new XYEdges(2, 2, 2, 2),
						new XYEdges(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE),
						new XYEdges(4, 4, 4, 4)));
		// Without a chosen device Send only lists the devices known so far; with one, it sends
		// only when no search is running.
		sendButton.setGxFieldActions(new GxFieldActionsCallback() {
			public boolean navigationClick(int status, int time) {
				if (btUtility != null)
					if (device == null)	btUtility.displayDevices();
					else if (searchDone)
					{
						deviceList.deleteAll();
						btUtility.sendMessage();
					}				
				return true;
			}
		});

		buttonsManager.add(sendButton);
		buttonsManager.add(new GxLabelField("                   "));
		buttonsManager.add(searchButton);
				
		// The order of these adds sets the vertical layout: labels, buttons, content, then the
		// device rows.
		add(topManager);
		add(buttonsManager);
		add(content);
		add(deviceList);

	}
	
	
	private void initSearch()
	{
		searchDone = false;
		btUtility = new BTUtility(this);
	}
	
	/**
	 * Sets the label text and colour, with -1 meaning white. When stopDoLoading and hide are both
	 * false the text becomes a single dot that doLoading then extends; for example
	 * addNotification("", false, false, -1) shows "." in white.
	 */
	protected void addNotification(String text, boolean stopDoLoading, boolean hide, int color)
	{
		lblProgress.setText(text);
		if (color == -1)
			lblProgress.setColor(Color.WHITE);
		else
			lblProgress.setColor(color);
		if (!stopDoLoading && !hide)
			lblProgress.setText(".");
		
	
	}
	

	/**
	 * Runs discovery, service search and sending for its owner screen and receives the JSR-82
	 * discovery callbacks.
	 */
	static class BTUtility extends Thread implements DiscoveryListener
	{
		/**
		 * remoteDevices keeps every device the inquiry reports, in arrival order; row indices in
		 * the device list point into it.
		 */
		Vector remoteDevices , deviceNames;
		DiscoveryAgent discoveryAgent;
		UUID[] uuidSet;
		int[] attrSet;
		
		private final ApiBlueTooth owner;
		public BTUtility(ApiBlueTooth main)
		{
			owner = main;

			remoteDevices = new Vector();
			deviceNames = new Vector();
			uuidSet = new UUID[1];
			uuidSet[0] = new UUID(0x1101); /* Serial Port */

			attrSet = new int[1];
			attrSet[0] = 0x0100; /* SERVICE_NAME */
			// The constructor starts the first search at once, so creating a BTUtility is itself
			// the Search action.
			initThread();						
		}
		
		/**
		 * Reads the stack's cached device list, which the JSR-82 API returns as null when there is
		 * none, and lets initCachedDevices pick a name match; exceptions are ignored.
		 */
		protected void loadChachedDevices()
		{
			try{
				owner.cachedDevices = discoveryAgent.retrieveDevices(DiscoveryAgent.CACHED);
				if(owner.cachedDevices != null)
				{
					owner.addNotification(owner.cachedDevices.length + " cached devices.", true, true, Color.BLUE);
					owner.initCachedDevices();	
				}
			}
			catch(Exception e)
			{
					
			}
		}
		
		/**
		 * Resets the chosen device, record and flags before each search, so a record from an
		 * earlier search is not reused by Send.
		 */
		protected void initThread()
		{
			try {
				
				owner.serviceRecord = null;	
				/* initialized variables */
				owner.device = null;
				owner.cachedSent = false;
				owner.searchDone = false;
				
				
				discoveryAgent = LocalDevice.getLocalDevice().getDiscoveryAgent();
				
				owner.addNotification("Searching", true, false, Color.RED);
				// Cached devices are checked before searching, so a cached device whose name
				// matches the target sets device, and searchServices then runs a service search
				// on it rather than starting an inquiry.
				loadChachedDevices(); 
				owner.searchDone = false;
				searchServices();
			} 
			catch (Exception e) 
			{ 

				owner.addNotification("Bluetooth search error",  true, true, Color.RED);
			}
		}
		
		
		/**
		 * Advances the dot animation and records the device; the finally block adds it even when
		 * reading its name fails. The device becomes the chosen one when both trimmed names are
		 * equal ignoring case, and a later match replaces an earlier one.
		 */
		public void deviceDiscovered(RemoteDevice btDevice, DeviceClass device) 
		{
			String friendlyName = "";		
			try 
			{
				owner.doLoading();
			
				try{
					friendlyName = owner.getDeviceName(btDevice);
				}
				catch(Exception e)
				{
				}
				finally
				{
					remoteDevices.addElement(btDevice); 
				}
				if(friendlyName!=null && friendlyName.length() != 0 &&  owner.to!=null && (owner.to.trim()).equalsIgnoreCase(friendlyName.trim()) )
				{
					owner.device = btDevice;
				}
						
			} 
			catch (Exception e) 
			{	
				
				
			}			
		}

		/**
		 * Reports how many devices were found; if none matched the target by name, it lists all of
		 * them so the user can pick one.
		 */
		public void inquiryCompleted(int discType) 
		{
			if (remoteDevices!=null && remoteDevices.size() > 0)
				owner.addNotification(remoteDevices.size() + " devices found.", true, false, Color.BLUE );
			else
				owner.addNotification("No devices found.",  true, true, Color.RED);
			if(owner.device==null)
				displayDevices();
			owner.searchDone = true;

		}

		
		/**
		 * With a chosen device it starts a service search on it, otherwise an inquiry over all
		 * devices; either starts only while searchDone is false. With no device and searchDone
		 * true it just shows the list.
		 */
		public void searchServices() 
		{
			try
			{

				if (owner.device!=null)
				{ //search only specified device
					if (!owner.searchDone)
					{
						owner.addNotification("Searching", true, false, Color.WHITE );
						discoveryAgent.searchServices(attrSet, uuidSet, owner.device, this);
					}
				}
				else
				{
					if (!owner.searchDone) 
					{ //search all devices
						// Stays false while the inquiry runs, so a second click does not start
						// another inquiry; inquiryCompleted sets it.
						owner.addNotification("Discovering", true, false, Color.WHITE );
						discoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);
					}
					else
					{
						owner.addNotification("Device list", true, false, Color.WHITE );
						displayDevices();			
					}

				}
			
			}
			catch(Exception e)
			{
				// A failure to start marks the search finished, so Search can be clicked again.
				e.printStackTrace();
				owner.searchDone = true;
			}

		}


		/**
		 * Keeps the last record whose host name matches the target, trimmed and ignoring case.
		 */
		public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {

			if (servRecord != null)
			{
			
				for (int i=0; i < servRecord.length; i++) {
					
					DataElement serviceName = servRecord[i].getAttributeValue (0x0100);
					
					// Takes the name of the device that hosts each record, so it can be compared
					// with the target device name.
					String deviceName = owner.getDeviceName(servRecord[i].getHostDevice());
					owner.btConnectionURL = servRecord[i].getConnectionURL(0, false);
	
					if (deviceName!=null && deviceName.trim().equalsIgnoreCase(owner.to.trim())) 
					{
						owner.serviceRecord = servRecord[i];		
						owner.addNotification("Device found!!", true, true, Color.BLUE );

					}
				}
			}

		}
		/**
		 * Reports the result code; only SERVICE_SEARCH_COMPLETED checks whether a matching record
		 * was kept, and that second message overwrites the first on the label.
		 */
		public void serviceSearchCompleted(int transID, int respCode) 
		{
			switch(respCode)
			{
			case SERVICE_SEARCH_COMPLETED:
				owner.addNotification("Service search completed", true, true, Color.WHITE);
				if (owner.serviceRecord==null)
					owner.addNotification("Device not found", true, true, Color.WHITE);
				else
					owner.addNotification("Device '" + owner.to + "' found", true, true, Color.WHITE);
				break;
			case SERVICE_SEARCH_DEVICE_NOT_REACHABLE:
				owner.addNotification("Search device not reachable", true, true, Color.RED);
				break;
			case SERVICE_SEARCH_ERROR:
				owner.addNotification("Search error", true, true, Color.RED);
				break;
			case SERVICE_SEARCH_NO_RECORDS:
				owner.addNotification("Search no records", true, true, Color.BLUE);
				break;
			case SERVICE_SEARCH_TERMINATED:
				owner.addNotification("Search terminated", true, true, Color.WHITE);
				break;
			default:
				owner.addNotification("Search finished", true, true, Color.WHITE);
				break;
			}
			// Set for every result code, which lets Search and Send start work again.
			owner.searchDone = true;
		
		} 
		
		/**
		 * With no record, it reloads cached devices once and calls itself. That can choose a
		 * device but finds no record, so the second call sees cachedSent true and lists the
		 * devices. With a record, it connects and writes the message.
		 */
		public void sendMessage()
		{
			if (owner.serviceRecord == null ) {
				if (!owner.cachedSent)
				{
					owner.cachedSent = true;
					loadChachedDevices();
					sendMessage();
				}
				else
				{
					displayDevices();
				}
				
			}
			else if (owner.serviceRecord != null) {

				StreamConnection conn = null;
				InputStream inStream = null;
				OutputStream outStream = null;

				try {
					owner.addNotification("Sending message", true, true, Color.BLUE );

					// Requests authentication without encryption; false means this side does not
					// require the master role.
					String connectionURL = owner.serviceRecord.getConnectionURL(ServiceRecord.AUTHENTICATE_NOENCRYPT,false);

					conn = (StreamConnection)Connector.open(connectionURL);

					// Reads a reply of up to 100 bytes if one has already arrived after the write;
					// the content is not used.
					byte data[] = new byte[100];

					inStream = conn.openInputStream();

					outStream = conn.openOutputStream();

					// getBytes uses the platform default encoding.
					outStream.write(owner.message.getBytes());

					if (inStream.available() > 0)
						inStream.read( data);

					conn.close();

					owner.addNotification("Message sent", true, true, Color.BLUE );
					
				} catch (Exception e) {
					owner.addNotification("Error sending message", true, true, Color.RED );
				}
				finally {
					// Each close has its own try, so one failure does not skip the rest; the
					// streams close before the connection.
					try { if (outStream != null) outStream.close(); } catch (Exception e) {}
					try { if (inStream != null) inStream.close(); } catch (Exception e) {}
					try { if (conn != null) conn.close(); } catch (Exception e) {}
				}

			}	
			else 
			{
				displayDevices();
			}
		}

		/**
		 * The index points into cachedDevices or remoteDevices according to isCached, matching how
		 * displayDevices numbered the row. It retargets the screen to that device's name, drops
		 * any old record and starts a service search on it.
		 */
		protected void sendMessageToDevice(short i, boolean isCached)
		{
			if (isCached)
				owner.device = owner.cachedDevices[i];
			else
				owner.device = (RemoteDevice)remoteDevices.elementAt(i);								

			owner.to = owner.getDeviceName(owner.device);
			
			owner.setDeviceTo(owner.to);
			owner.serviceRecord = null;
						
			owner.searchDone = false;
			searchServices();
			
		}
		
		/**
		 * Rebuilds the rows from scratch: inquiry results first, then cached devices, each
		 * numbered from zero within its own array, so a device in both lists appears twice.
		 */
		protected void displayDevices()
		{
			owner.deviceList.deleteAll();
			owner.content.deleteAll();
			String devicename;
			
			if(remoteDevices!=null)
			{
				
				short i = 0;							
				for(i=0; i<remoteDevices.size(); i++)
				{
					devicename = owner.getDeviceName((RemoteDevice)remoteDevices.elementAt(i));
					addNewDevice(i, devicename, "interop-bluetooth.png", false);
				}
	    	}	
			
			
			if(owner.cachedDevices != null)
			{
				short i = 0;
				for(i=0; i<owner.cachedDevices.length ; i++)
				{
					devicename = owner.getDeviceName(owner.cachedDevices[i]);
					addNewDevice(i, devicename, "interop-bluetooth.png", true);
				}
	    	}	
			
		}
		
		/**
		 * The icon and the label both call sendMessageToDevice with the captured index and source,
		 * so tapping either one retargets the search.
		 */
		protected void addNewDevice(final short i, String devicename, String imageName, final boolean isCached) 
		{
			HorizontalFieldManager row = new HorizontalFieldManager(1170935903116328961L);

			WebBitmapField imageField = new WebBitmapField(null, imageName, ActionsHelper.ActionsImageLoader, true, 4294967296L);
			imageField.setFixedSize(35, 35);
			imageField.setPadding(1, 1, 1, 1);
			imageField.setGxFieldActions(new GxFieldActionsCallback() {
				public boolean navigationClick(int status, int time) {
					sendMessageToDevice(i, isCached);
					return true;
				}
			});
			
			// A null or empty name is shown as " ??? " so the row still has a tappable label.
			GxLabelField label = new GxLabelField((devicename != null && devicename.length() != 0)? devicename : " ??? ",27021597764222982L);
			label.setColor(Color.WHITE );
			label.setGxFieldActions(new GxFieldActionsCallback() {
				public boolean navigationClick(int status, int time) {
					sendMessageToDevice(i, isCached);
					return true;
				}
			});

			row.add(imageField);
			row.add(label);
			
			row.setBorder(BorderFactory.createRoundedBorder(new XYEdges(11, 11, 11, 11), 4));
			
			owner.deviceList.add(row);		
		}
	}
	
	/**
	 * Appends a dot to the progress label and restarts at one dot once the text reaches 25
	 * characters: 24 dots grow to 25, and the next call resets to ".". Errors are ignored.
	 */
	private void doLoading()
	{
		try{
			
		lblProgress.setColor(Color.RED);
		if (lblProgress.getText().length()>=25)
			lblProgress.setText(".");
		else
			lblProgress.setText(lblProgress.getText() + ".");
		}
		catch(Exception e){}
		
	}
	
	/**
	 * Asks the remote device for its name, querying it over the air, and uses its Bluetooth
	 * address when that call throws.
	 */
	private String getDeviceName(RemoteDevice btDevice)
	{
		String name = "";
		try{
			name = btDevice.getFriendlyName(true);
		}
		catch(Exception e)
		{
			name = btDevice.getBluetoothAddress();
		}
		
		return name;
	}
	
	/**
	 * Picks the first cached device whose name equals the target ignoring case; unlike
	 * deviceDiscovered, it does not trim either name.
	 */
	protected void initCachedDevices()
	{
		if (cachedDevices != null)
			for (int i = 0; i < cachedDevices.length; i++)
			{
				doLoading();
				if (to.equalsIgnoreCase(getDeviceName(cachedDevices[i])))
				{
					device = cachedDevices[i];
					addNotification("Device " + to + " found.", true,	true, Color.BLUE);
					// Marks the search finished; initThread clears it again so that
					// searchServices runs a service search on this device.
					searchDone = true;
					return;
				}
			}
				
		}
}
