/*
 * Builds a complete Google Charts page from the data fields and loads it into this WebView. A
 * caller sets dataSetup, JavaScript that must put a DataTable into the page's dataTable variable,
 * and dataRows, the comma-separated row arrays for addRows. It then calls loadChart. Once the
 * loader fires, prepareChart adds the rows and drawChart draws four line charts over a horizontal
 * window around selectedIndex. The page's own JavaScript functions move and resize that window and
 * redraw, with no further call into Java.
 */
package com.minevan.gnetviewlite;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebMultiChart extends WebView {

	/**
	 * Inserted into the level chart's options as its title.
	 */
	String chartTitle="";
	String dataRows="";//data formatted for google chart
	/**
	 * Holds the last generated page.
	 */
	String html="";
	/**
	 * Script run at the start of prepareChart, before the rows are added.
	 */
	String dataSetup="";
	String extraScript="";
	/**
	 * Points shown before selectedIndex; copied into the page as xminspread, so changing it later
	 * needs another loadChart.
	 */
	int minSpread=10;
	/**
	 * Points shown after selectedIndex, copied into xmaxspread; with selectedIndex 1 and both
	 * spreads 10 the window runs from -9 to 11.
	 */
	int maxSpread=10;
	String minValue="-140"; 
	String maxValue="-40"; 
	Boolean zoomed=false;
	/**
	 * Initial centre and baseline of the horizontal axis window, copied into the page as
	 * selectedindex.
	 */
	int selectedIndex=1;
	
	public WebMultiChart(Context context, AttributeSet attrs) 
    { 
        super(context, attrs);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
    } 
	 
	/**
	 * Each call rebuilds html from the current field values and reloads the whole page, resetting
	 * any zoom or movement done inside it.
	 */
	public void loadChart(){
			// Column 0 is the x axis of every chart. Columns 1 to 6 go to the level chart in
			// chart_div, column 10 to chart_div5, 8 to chart_div8 and 9 to chart_div9, so the
			// DataTable needs at least 11 columns. The level chart's vertical range is fixed in
			// the script at -140 to -40. The others start at 0 except altitude, whose range is
			// automatic. chartTitle is placed inside a single-quoted JavaScript string.
			html="<html>"
	  			+"  <head>"
	  			+"    <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>"
	  			+"    <script type=\"text/javascript\">"
	  			+"      google.load(\"visualization\", \"1\", {packages:[\"corechart\"]});"
	  			+"      google.setOnLoadCallback(prepareChart);"
	            +"var selectedindex="+String.valueOf(selectedIndex)+";var xminspread="+String.valueOf(minSpread)+";var xmaxspread="+String.valueOf(maxSpread)+"; var dataTable;"      
	            + "      function prepareChart() {" 
	  			+dataSetup 
	  			+"\ndataTable.addRows(["
	  			+dataRows 
	  			+"        ]); " 
	  			+"  drawChart();" 
	  			+"  } " 
	  			+"     function drawChart() {" 
	  			+"var minval=selectedindex-xminspread;var maxval=selectedindex+xmaxspread;var baseval=selectedindex;var dataView1 = new google.visualization.DataView(dataTable);\n" 
	            +"dataView1.setColumns([0,1,2,3,4,5,6]);\n" 
	  			+"        var options = {\n" 
	  			+"          title: '"+chartTitle+"',\n" 
	  			+"chartArea:{left:40, top:10},\n" 
	  			+"width: '100%',\n" 
	  			+"height: '100%',\n" 
	  			+" curveType: 'function',\n" 
	  			+" focusTarget: 'category',\n" 
	  			+" hAxis: {viewWindow: {min:minval, max:maxval}, baseline:baseval},\n" 
	  			+" vAxis: {viewWindow: {min:-140, max:-40}},\n" 
	  			+"        };" 
	  			+"        var chart = new google.visualization.LineChart(document.getElementById('chart_div'));\n" 
	  			+"        chart.draw(dataView1, options);\n" 
	  			+"        var optionsMin0 = {" 
	  			+"          title: '',"
	  			+"chartArea:{left:40, top:10},"
	  			+"width: '100%',"
	  			+"height: '100%',"
	  			+" curveType: 'function',"
	  			+" focusTarget: 'category',"
	  			+" hAxis: {viewWindow: {min:minval, max:maxval}, baseline:baseval},\n"
	  			+" vAxis: {viewWindow: {min:0}}"
	  			+"        };"
	  			+"        var optionsMin0NoFunction = {" 
	  			+"          title: '',"
	  			+"chartArea:{left:40, top:10},"
	  			+"width: '100%',"
	  			+"height: '100%',"
	  			+" focusTarget: 'category',"
	  			+" hAxis: {viewWindow: {min:minval, max:maxval}, baseline:baseval},\n"
	  			+" vAxis: {viewWindow: {min:0}}"
	  			+"        };"
	  			+"        var optionsYAuto = {" 
	  			+"          title: '',"
	  			+"chartArea:{left:40, top:10},"
	  			+"width: '100%',"
	  			+"height: '100%',"
	  			+" curveType: 'function',"
	  			+" focusTarget: 'category',"
	  			+" hAxis: {viewWindow: {min:minval, max:maxval}, baseline:baseval},\n"
	  			+"        };"
	  			+"        var optionsYAutoNoFunction = {" 
	  			+"          title: '',"
	  			+"chartArea:{left:40, top:10},"
	  			+"width: '100%',"
	  			+"height: '100%',"
	  			+" focusTarget: 'category',"
	  			+" hAxis: {viewWindow: {min:minval, max:maxval}, baseline:baseval},\n"
	  			+"        };"
	  			+" var optionsScatterChart = {" 
	  			+"        title: ''," 
	  			+"        hAxis: { minValue: 0}," 
	  			+"        vAxis: {minValue: 0},"
	  			+"      chartArea:{left:40, top:10},"
	  			+"width: '100%',"
	  			+"height: '100%',"
	  			+" vAxis: {viewWindow: {min:0}}, hAxis: {viewWindow: {min:minval, max:maxval}, baseline:baseval},\n" 
	  			+"      };"
	  			+"var dataView5 = new google.visualization.DataView(dataTable);\n" 
	            +"dataView5.setColumns([0,10]);\n" 
	            +"        var chart = new google.visualization.LineChart(document.getElementById('chart_div5'));\n" 
	            +"        chart.draw(dataView5, optionsMin0);\n" 
	  			+"var dataView8 = new google.visualization.DataView(dataTable);\n" 
	            +"dataView8.setColumns([0,8]);\n" 
	            +"        var chart = new google.visualization.LineChart(document.getElementById('chart_div8'));\n" 
	            +"        chart.draw(dataView8, optionsMin0);\n" 
	            +"var dataView9 = new google.visualization.DataView(dataTable);\n" 
	            +"dataView9.setColumns([0,9]);\n" 
	            +"        var chart = new google.visualization.LineChart(document.getElementById('chart_div9'));\n" 
	            +"        chart.draw(dataView9, optionsYAuto);\n" 
	  			+"      }" 
	  			+"\tfunction ZoomOut(){" 
	  			+"xminspread=xminspread*2;" 
	  			+"\txmaxspread=xmaxspread*2;" 
	  			+"drawChart();" 
	  			+"}" 
	  			+" function ZoomIn(){" 
	  			+"if (xminspread>10){" 
	  			+"xminspread=Math.floor(xminspread/2);" 
	  			+"xmaxspread=Math.floor(xmaxspread/2); }" 
	  			+"\tdrawChart();" 
	  			+"}" 
	  			+" function Forward(){" 
	  			+"selectedindex=selectedindex+1;" 
	  			+"\tdrawChart();" 
	  			+"}" 
	  			+" function Backward(){" 
	  			+"selectedindex=selectedindex-1;" 
	  			+"\tdrawChart();" 
	  			+"}" 
	  			+" function FastForward(){" 
	  			+"selectedindex=selectedindex+Math.floor(xmaxspread/2);" 
	  			+"\tdrawChart();" 
	  			+"}" 
	  			+" function FastBackward(){" 
	  			+"selectedindex=selectedindex-Math.floor(xminspread/2);" 
	  			+"\tdrawChart();" 
	  			+"}" 
	  			+" function SelectPoint(spointnum){" 
	  			+"selectedindex=spointnum;" 
	  			+"\tdrawChart();" 
	  			+"}" 
	  			+"    </script>" 
	  			+"  </head>" 
	  			+"  <body>" 
	  			+" <div style='width: 100%; display:none; text-align:center;'>"
	  			+"<button type='button' style='height:30px;' onclick='ZoomIn()'>+</button>"
	  			+"  <button type='button' style='height:30px;'  onclick='ZoomOut()'>-</button>"
	  			+"  <button type='button' style='height:30px;' onclick='FastBackward()'><<</button>"
	  			+"  <button type='button' style='height:30px;' onclick='Backward()'><</button>"
	  			+"  <button type='button' style='height:30px;' onclick='Forward()'>></button>"
	  			+"  <button type='button' style='height:30px;' onclick='FastForward()'>>></button>"
	  			+"  </div><br/>"
	  			+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Serving and neighbor cell levels, dBm</span></div>"
  				+"    <div id=\"chart_div\" style=\"width: 100%; \"></div>"
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Technology 2G/3G/4G</span></div>"
  				+"    <div id=\"chart_div5\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Speed, kmph</span></div>"
  				+"    <div id=\"chart_div8\" style=\"width: 100%;\"></div>" 
  				+" <div style='text-align: center;'>"
  				+"    <span style='font-size:14px;'>Altitude, m</span></div>"
  				+"    <div id=\"chart_div9\" style=\"width: 100%;\"></div>" 
	  			+"  </body>" 
	  			+"</html>"; 
			// Zooming works inside the loaded page. ZoomOut doubles both spreads, and ZoomIn
			// halves them with floor only while xminspread exceeds 10, so 20 becomes 10 and then
			// stays. FastForward and FastBackward move selectedindex by half a spread, 5 points at
			// spread 10. The button bar that calls them is hidden by display:none. The page loads
			// with a null base URL and fetches the chart library from the network when it runs.
			loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	} 
}
