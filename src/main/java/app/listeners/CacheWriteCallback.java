/*
 * A Volley success listener that stores a downloaded JSON string in the shared prefs, where
 * AppPrefs.showWeather and loadLiveLinks read it; requireBoth picks whether it handles a weather
 * or a live-link response.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.android.volley.Response;

import zenvodex.androidapp.com.livemakkahmadina.InCommence;

public final class CacheWriteCallback implements Response.Listener {
   public final InCommence activity;
   public final Boolean requireBoth;

   @Override
   public final void onResponse(final Object cacheWriteResult) {
      String cacheReadResult = (String)cacheWriteResult;
      // Weather text is saved only if it contains both Makkah and Medina; otherwise the cached
      // copy stays.
      if(requireBoth) {
         if(cacheReadResult != null && cacheReadResult.contains("Makkah") && cacheReadResult.contains("Medina")) {
            SharedPreferences.Editor editor = activity.appSettings.prefs.edit();
            editor.putString("getcurrentweather", cacheReadResult);
            editor.apply();
         }

      } else if(cacheReadResult != null && cacheReadResult.contains("Makkah")) {
         SharedPreferences.Editor prefsWriteDataEditor = activity.appSettings.prefs.edit();
         prefsWriteDataEditor.putString("newlive_makkah_madina", cacheReadResult);
         prefsWriteDataEditor.apply();
      }

   }

   public CacheWriteCallback(InCommence activity, Boolean requireBoth) {
      this.activity = activity;
      this.requireBoth = requireBoth;
   }
}
