package com.minevan.gnetviewlite;

import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * While MainActivity.m0 holds, publishes progress once per second, then clears m0 and rebuilds the
 * options menu.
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
    			if (MainActivity.m0) 
    			{
    				publishProgress();
    				SystemClock.sleep(1000);
    			}
    			// Stops once m0 is cleared elsewhere or c0 reaches U's size; with m0 false on
    			// entry, nothing is published.
    			if (!MainActivity.m0||MainActivity.c0>=MainActivity.U.size())
    				break;
    		}
    		MainActivity.m0 = false;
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
    		MainActivity.m0 = false;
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
    	// AsyncTask delivers progress on the UI thread, so r0 runs there.
    	activity.r0();
    }
    
    public MenuRefreshTask(MainActivity activity) {
        this.activity = activity;
    }
}
