/*
 * A WebView with JavaScript enabled for drawing charts, carrying fields for title, data script,
 * spread and value range with their defaults.
 */
package com.minevan.gnetviewlite;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebChart extends WebView {

	String chartTitle="";
	String dataRows="";
	String html="";
	String dataSetup="";
	String extraScript="";
	int minSpread=-50;
	int maxSpread=50;
	String minValue="-140"; 
	String maxValue="-40"; 
	Boolean zoomed=false;
	int selectedIndex=1;
	
	public WebChart(Context context, AttributeSet attrs) 
    { 
        super(context, attrs);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages come from the cache when available, even if stale.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); 
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    } 
}
