/*
 * Stores an ad configuration delivered to the splash screen's loader callback. When the loaded
 * bean passes validation against the analytics channel and the installed version code, it is
 * serialized with Gson and saved under "ad_saved_entity" in the default shared preferences. A load
 * error overwrites that key with an empty string, so the key holds either the last valid bean or
 * nothing. The start and ready callbacks do nothing.
 */
package app.currency.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zalnotor.adlibrary.model.bean.AdTotalBean;
import com.umeng.analytics.AnalyticsConfig;
import com.elnenia.currency.ui.SplashActivity;

import callback.AdLoadCallback;
import model.AdData;
import validator.AdValidator;

public final class AdSaveCallback implements AdLoadCallback
{
	public final SplashActivity activity;
	
	public AdSaveCallback(SplashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAdStart()
	{}
	
	@Override
	public void onAdReady(AdData adData)
	{}
	
	@Override
	public void onAdLoaded(Object data)
	{
	    // The cast assumes the loader hands back an AdTotalBean; null data stays null and skips
	    // validation.
	    AdTotalBean bean = (AdTotalBean) data;
	    Context context = this.activity;
        boolean isValid = false;
        String channel = AnalyticsConfig.getChannel(context);
        int versionCode = 0;

        // Without a bean, a context or a non-empty channel, isValid stays false and nothing is
        // written.
        if (bean != null && context != null && !TextUtils.isEmpty(channel))
        {
            try
            {
                // If the package lookup fails, versionCode stays 0 and is still passed to the
                // validator.
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            isValid = AdValidator.isValid(bean, channel, versionCode);
        }
	    if (isValid)
	    {
	    	Gson gson = new Gson();
	    	String json = gson.toJson(bean);
            if (context != null)
            {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("ad_saved_entity", json);
                editor.apply();
            }
	    }
	}
	
	@Override
	public void onError(Throwable throwable)
	{
	    SplashActivity activity = this.activity;
	    if (activity != null)
	    {
	        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
	        editor.putString("ad_saved_entity", "");
	        editor.apply();
	    }
	}
}
