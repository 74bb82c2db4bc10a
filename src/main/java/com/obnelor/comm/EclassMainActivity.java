/*
 * Activity that runs only the platform's default creation step and sets no layout.
 */
package com.obnelor.comm;

import android.app.Activity;
import android.os.Bundle;

public class EclassMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
