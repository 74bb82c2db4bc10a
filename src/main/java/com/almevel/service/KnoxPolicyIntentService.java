/*
 * Handles each start intent on the IntentService worker thread by reading a "category" extra,
 * which defaults to "0" when the extras or the key are absent. It then passes that category, a
 * fixed policy endpoint and this service as context to MainLogic.getdata.
 */
package com.almevel.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.almevel.android.knoxlibray.MainLogic;

@SuppressLint("NewApi")
public class KnoxPolicyIntentService extends IntentService {
      public KnoxPolicyIntentService()
      {
         super("DeviceKnoxPolicy");
      }
      @Override
      public void onCreate()
      {
         super.onCreate();
      }
      @Override
      protected void onHandleIntent(Intent intent)
      {
          String category="0";

          Bundle b=intent.getExtras();

               if (b!=null){
                   category=b.getString("category","0");
               }
         Log.d("KnoxPolicyIntentService", "category:" + category);
         MainLogic.getdata("https://api.policy.example/api/" + "securitypolicy/getSecurityPolicy", category, this);
      }
   }
