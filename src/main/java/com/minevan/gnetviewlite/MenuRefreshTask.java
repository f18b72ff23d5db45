package com.minevan.gnetviewlite;

import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * While MainActivity.playing holds, publishes progress once per second, then clears it and rebuilds
 * the options menu.
 */
class MenuRefreshTask extends AsyncTask<Void, Integer, String> {
    private MainActivity activity;

    @Override
    protected String doInBackground(Void... params) {

        return pollRefresh(params);
    }

    protected String pollRefresh(Void... params) {
    	
    	try
    	{
    		while (true) 
    		{
    			if (MainActivity.playing) 
    			{
    				publishProgress();
    				SystemClock.sleep(1000);
    			}
    			// Stops once playing is cleared elsewhere or nextSampleIndex reaches the number of
    			// samples; with playing false on entry, nothing is published.
    			if (!MainActivity.playing||MainActivity.nextSampleIndex>=MainActivity.samples.size())
    				break;
    		}
    		MainActivity.playing = false;
    		// The menu belongs to the UI thread, so it is rebuilt there.
    		activity.runOnUiThread(new Runnable() {
    			public void run() {
    				activity.invalidateOptionsMenu();
    			}
    		});
    	}
    	catch (Exception  E)
    	{}
    	return null;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(String result) {
    	finishRefresh(result);
    }

    protected void finishRefresh(String result)
    {
    	try
    	{
    		MainActivity.playing = false;
    		activity.invalidateOptionsMenu();
    	}
    	catch (Exception  E)
    	{}
    }
    
    @Override
    protected void onProgressUpdate(Integer... values) 
    {
    	updateProgress(values);
    }

    protected void updateProgress(Integer... values) {
    	// AsyncTask delivers progress on the UI thread, so showNextSample runs there.
    	activity.showNextSample();
    }
    
    public MenuRefreshTask(MainActivity activity) {
        this.activity = activity;
    }
}
