/*
 * Builds a page of twelve Google Charts histograms from the data fields and loads it into this
 * WebView. A caller sets dataSetup, JavaScript that must leave a DataTable in dataTable, and
 * dataRows, the comma-separated row arrays, then calls loadHistogram. drawChart runs as the loader
 * callback, adds the rows and draws every histogram in one pass. Each histogram takes its own
 * columns through a DataView with fixed bucket sizes, and the page keeps no navigation or zoom
 * state. Of the fields, only dataSetup and dataRows reach the page, and html keeps the generated
 * text.
 */
package com.minevan.gnetviewlite;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebMultiChartHistogram extends WebView {

	/**
	 * Not used by the generated page; the histograms carry no titles, only the headings in the
	 * body.
	 */
	String chartTitle="";
	String dataRows="";//data formatted for google chart
	/**
	 * Holds the last generated page text.
	 */
	String html="";
	/**
	 * Runs at the top of drawChart, before addRows; without a dataTable assigned here, addRows
	 * throws and drawChart stops before any histogram is drawn.
	 */
	String dataSetup="";
	String extraScript="";
	/**
	 * Like the fields below it, not read by loadHistogram.
	 */
	int minSpread=-10;
	int maxSpread=10;
	String minValue="-140"; 
	String maxValue="-40"; 
	Boolean zoomed=false;
	/**
	 * Not read here; the histograms cover every row with no selected point.
	 */
	int selectedIndex=1;
	
	public WebMultiChartHistogram(Context context, AttributeSet attrs) 
    { 
        super(context, attrs);
        WebSettings webSettings = getSettings();
        // Required for the embedded script; the constructor sets nothing else, so caching keeps
        // the WebView default.
        webSettings.setJavaScriptEnabled(true);
    }
	 
	/**
	 * Regenerates html from dataSetup and dataRows and reloads the whole page, so the rows must be
	 * complete before each call. Unlike the line-chart page, drawChart here is itself the load
	 * callback and adds the rows.
	 */
	public void loadHistogram(){ 		
			// Level histogram: columns 1 to 6 in buckets of 10 dBm over -140 to -40, giving ten
			// buckets. Columns 8 and 9 share chart_div2 in 500-kbps buckets from 0, and columns 10
			// and 25 to 30 share chart_div3 in buckets of 2. Column 11 goes to chart_div4 in
			// buckets of 1, and column 21 to chart_div5 in buckets of 1 between 2 and 4. Column 0
			// is never drawn, while the highest index used is 30, so the DataTable needs at least
			// 31 columns.
			html="<html>  <head>"
    	        +"    <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>"
    	        +"    <script type=\"text/javascript\">"  
    			+"      google.load(\"visualization\", \"1\", {packages:[\"corechart\"]});"
    			+"      google.setOnLoadCallback(drawChart);" 
    			+"      function drawChart() {"  
    			+dataSetup
    			+"\ndataTable.addRows([" 
    			+dataRows
    			+"        ]);"
                +"var dataView1 = new google.visualization.DataView(dataTable);\n"
                +"dataView1.setColumns([1,2,3,4,5,6]);\n"
                +"        var options1 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 10,minValue: -140,maxValue: -40\t},\n"
                +"        };" 
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div'));\n" 
                +"        chart.draw(dataView1, options1);\n"                
                + "        var options2 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 500,minValue: 0},\n"
                +"        };var dataView2 = new google.visualization.DataView(dataTable);\n"
                +"dataView2.setColumns([8,9]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div2'));\n"
                +"        chart.draw(dataView2, options2);\n"
                + "        var options3 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 2},\n"
                +"        };var dataView3 = new google.visualization.DataView(dataTable);\n"
                +"dataView3.setColumns([10,25,26,27,28,29,30]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div3'));\n"
                +"        chart.draw(dataView3, options3);\n"
                + "        var options4 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 1},\n"
                +"        };var dataView4 = new google.visualization.DataView(dataTable);\n"
                +"dataView4.setColumns([11]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div4'));\n"
                +"        chart.draw(dataView4, options4);\n"
                + "        var options5 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 1,minValue:2,maxValue:4},\n"
                +"        };var dataView5 = new google.visualization.DataView(dataTable);\n"
                +"dataView5.setColumns([21]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div5'));\n"
                +"        chart.draw(dataView5, options5);\n"
                + "        var options6 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 1000,minValue:1},\n"
                +"        };var dataView6 = new google.visualization.DataView(dataTable);\n"
                +"dataView6.setColumns([15,16]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div6'));\n"
                +"        chart.draw(dataView6, options6);\n"
                + "        var options7 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 10, minValue:0, maxValue:1000},\n"
                +"        };var dataView7 = new google.visualization.DataView(dataTable);\n"
                +"dataView7.setColumns([17,18,19]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div7'));\n"
                +"        chart.draw(dataView7, options7);\n" 
                + "        var options8 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 5,minValue:0},\n"
                +"        };var dataView8 = new google.visualization.DataView(dataTable);\n"
                +"dataView8.setColumns([13]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div8'));\n"
                +"        chart.draw(dataView8, options8);\n" 
                + "        var options9 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 50},\n"
                +"        };var dataView9 = new google.visualization.DataView(dataTable);\n"
                +"dataView9.setColumns([14]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div9'));\n"
                +"        chart.draw(dataView9, options9);\n"
                + "        var options10 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 50,minValue:0},\n"
                +"        };var dataView10 = new google.visualization.DataView(dataTable);\n"
                +"dataView10.setColumns([22]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div10'));\n"
                +"        chart.draw(dataView10, options10);\n"
                + "        var options11 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 10,minValue:0},\n"
                +"        };var dataView11 = new google.visualization.DataView(dataTable);\n"
                +"dataView11.setColumns([23]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div11'));\n"
                +"        chart.draw(dataView11, options11);\n"
                + "        var options12 = {\n"
                +"chartArea:{left:40, top:10}, width: '100%', height: '100%',\n"
                +"histogram: {bucketSize: 10,minValue:0},\n"
                +"        };var dataView12 = new google.visualization.DataView(dataTable);\n"
                +"dataView12.setColumns([24]);\n"
                +"        var chart = new google.visualization.Histogram(document.getElementById('chart_div12'));\n"
                +"        chart.draw(dataView12, options12);\n" 	        	                
    			+"      }"  
    			+"    </script>"  
    			+"  </head>"  
    			+"  <body>"
    			+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Serving and neighbor cell levels, dBm</span></div>"
  				+"    <div id=\"chart_div\" style=\"width: 100%; \"></div>"
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>RxQual/ECNO/RSRQ, dB</span></div>"
  				+"    <div id=\"chart_div3\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>DL and UL bitrates, kbps</span></div>"
  				+"    <div id=\"chart_div2\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>SNR</span></div>"
  				+"    <div id=\"chart_div4\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Technology 2G/3G/4G</span></div>"
  				+"    <div id=\"chart_div5\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Data Test DL/UL bitrates, kbps</span></div>"
  				+"    <div id=\"chart_div6\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Data Test Ping Stats, ms</span></div>"
  				+"    <div id=\"chart_div7\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Speed, kmph</span></div>"
  				+"    <div id=\"chart_div8\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Altitude, m</span></div>"
  				+"    <div id=\"chart_div9\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Serving Distance, m</span></div>"
  				+"    <div id=\"chart_div10\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Serving Bearing, deg</span></div>"
  				+"    <div id=\"chart_div11\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Serving Antenna Height, m</span></div>"
  				+"    <div id=\"chart_div12\" style=\"width: 100%;\"></div>" 
  				+"  </body>" 
    			+"</html>"; 
  			// The remaining histograms: columns 15 and 16 in buckets of 1000 from 1 go to
  			// chart_div6. Columns 17 to 19 in buckets of 10 over 0 to 1000, one hundred buckets,
  			// go to chart_div7. Then 13 in buckets of 5 from 0, 14 in buckets of 50, 22 in buckets
  			// of 50 from 0, and 23 and 24 in buckets of 10 from 0 fill chart_div8 to chart_div12.
  			// The body places chart_div3 before chart_div2, so on-screen order differs from draw
  			// order.
  			loadDataWithBaseURL(null, html, "text/html", "utf-8", null); 
	} 
}
