/*
 * Reads barcodes from camera snapshots. DoApi starts a snapshot session with this object as
 * listener. Each frame passed to onSnapshot is decoded and handed to checkResult, and onClose
 * reports the final outcome. In single mode the first decoded text becomes the return value. In
 * loop mode every decoded text is kept and returned as a collection of objects keyed "Barcode".
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.utils.BarcodeReaderUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.SnapShotAPI;

import java.util.Vector;

import net.rim.device.api.system.Bitmap;

public class ApiScanner extends ApiAction implements SnapShotAPI.ISnapshotListener {
	private static final String lTag   = "[scanner]";

    private static final String SCAN_BARCODE = "scanbarcode";
    private static final String SCAN_IN_LOOP = "scaninloop";
    
    private static final String JSON_BarCode_KEY = "Barcode";
    
    protected boolean mBarcodeScanned;
    protected Bitmap mLastSnapshot;
    protected Vector mScannedText = new Vector();
    protected boolean mLoop;
    protected boolean mBeep;

	@Override
	protected boolean DoApi()
	{		
		if (mMethod == null)
			return false;
		
		// The comparisons below also ignore case, so the lower-casing does not affect which branch
		// runs.
		mMethod = mMethod.toLowerCase();

		boolean result = false;

		if (mMethod.equalsIgnoreCase(SCAN_BARCODE)) {
			doAsyncScanBarcode();
			return true;
		}
		
		if (mMethod.equalsIgnoreCase(SCAN_IN_LOOP)) {
			mLoop = true;
			// The first parameter defaults to false; when it is true, each code found in loop mode
			// plays a beep.
			mBeep = optApiParameterValue(0, false);
			doAsyncScanBarcode();
			return true;
		}

		// An unrecognised method finishes at once with false; for both scan methods, Done is left
		// to onClose.
		Done(result);

		return result;
	}
	
	 protected void doAsyncScanBarcode() {
		 SnapShotAPI.startSnapshot(this);		 
	 }
	 
	 public boolean onSnapshot(Bitmap bmpImage) {
		 mLastSnapshot = bmpImage;
		 return this.checkResult(BarcodeReaderUtil.detectBarcode(mLastSnapshot));
	 }
	 
	 public void onClose() {
		if (mLoop)
			loopResult();
		else
			Done(mBarcodeScanned);
	 }
	 
	 protected void loopResult() {
		 // Each text becomes {"Barcode": text}. An entry whose JSON construction throws is
		 // skipped, and success requires at least one scanned code.
		 NodeCollection arrayResult = new NodeCollection();
		 for (int i = 0; i < mScannedText.size(); i++) {
			 try {
				 JSONObject objResult = new JSONObject();					
				 objResult.put(JSON_BarCode_KEY, mScannedText.elementAt(i));
				 arrayResult.put(new NodeObject(objResult));
			 }
			 catch (Exception e) {}
		 }
		 setOutputValue(mReturnValue, arrayResult);
		 Done(mScannedText.size() > 0);
	 }
	 
	 protected boolean checkResult(BarcodeReaderUtil.ReaderResult readerResult)
	 {
		 // The flag reflects only the latest frame; loop mode judges success by the list size
		 // instead.
		 mBarcodeScanned = readerResult.result;
		 
		 if (mBarcodeScanned)
		 {
		 	 Services.Log.debug(lTag, "QR found");
		 	 if (mLoop) {
			 	 mScannedText.addElement(readerResult.scanedText);
			 	 if (mBeep) {
			 		Services.Log.debug(lTag, "Beep");
			 		SnapShotAPI.playBeep();
			 	 }
		 	 }
		 	 else {
		 		 setOutputValue(mReturnValue, readerResult.scanedText, true);
		 	 }
		 }
		 else
		 {
			 Services.Log.debug(lTag, "QR not found");
		 }
		 
		 // This is true only after a hit in single mode, so a hit in loop mode never returns true.
		 return !mLoop && mBarcodeScanned;		 
	 }
}
