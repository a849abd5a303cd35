/*
 * Declares a barcode-scanner API action that also receives snapshots through
 * SnapShotAPI.ISnapshotListener. It keeps per-instance state between calls: the scanned text
 * entries, loop and beep flags, whether a barcode has been scanned, and the last snapshot bitmap.
 * String constants name the two scan methods and the JSON barcode key.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.utils.BarcodeReaderUtil;
import com.ralvono.flexibleclient_461.utils.SnapShotAPI;

import java.util.Vector;

import net.rim.device.api.system.Bitmap;

/*
 * This class represent an API to add barcode scanner functionality.
 * */
public class ApiScanner extends ApiAction
    implements SnapShotAPI.ISnapshotListener
{
	private final static String lTag = "[scanner]";
	
	private static final String SCAN_BARCODE = "scanbarcode";
	private static final String SCAN_IN_LOOP = "scaninloop";
	private static final String JSON_BarCode_KEY = "Barcode";
	
	/**
	 * Created along with the object, so it is non-null from construction onward.
	 */
	protected Vector mScannedText = new Vector();
	protected boolean mLoop;
	protected boolean mBeep;
	protected boolean mBarcodeScanned;
	protected Bitmap mLastSnapshot;
	
	protected native boolean DoApi();
	
	protected native void loopResult();
	protected native void doAsyncScanBarcode();

	public native boolean onSnapshot(Bitmap snapshot);

	protected native boolean checkResult(BarcodeReaderUtil.ReaderResult result);

	public native void onClose();
}
