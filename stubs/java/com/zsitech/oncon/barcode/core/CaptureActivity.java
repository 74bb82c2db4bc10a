// Stand-in for the zsitech barcode scanner's CaptureActivity (com.zsitech.oncon.barcode.core), which
// no registry here serves. No camera is driven: the scanned text is the "SCAN_RESULT" extra of the
// intent that starts this screen (a run hands it one), and it goes back to the caller as the result
// (RESULT_OK with the same extra; RESULT_CANCELED when there is none).
package com.zsitech.oncon.barcode.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(SCAN_RESULT);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
        }
        finish();
    }
}
