/*
 * Holds one logged cell measurement at a map position and turns it into map objects for Google
 * Maps. The constructor copies the serving-cell, neighbour, throughput, ping and attribute values
 * into fields, builds a first MarkerOptions, and runs lookupCell for each of six neighbours.
 * renderMarker later rebuilds markerOptions for a chosen display mode, taking label text from one
 * field and a dot color from one of the static color functions, which return hex color strings
 * without a leading '#'. addMarker must run after markerOptions exists; it stores the placed
 * marker in clusterItem, which hideClusterMarker then uses, and createOverlay and removeOverlay
 * are paired the same way through overlay. Map and display settings come from static MainActivity
 * fields such as map, markerIconSize, compactMarkerInfo, showMarkerInfo and lineWidth.
 */
package com.minevan.gnetviewlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import standin.BitmapDescriptorFactory;
import standin.CellSite;
import standin.Marker;
import standin.Polyline;

import java.util.Iterator;

public class CellMarker {

    /**
     * The constructor sets both position pairs to the same values; renderMarker, the constructor
     * and moveToPoint read latitude and longitude, not the origin pair.
     */
    double latitude;
    double longitude;
    double originLatitude;
    double originLongitude;
    String operator;
    String cellId;
    String lac;
    String areaName;
    String technology;
    String node;
    /**
     * Signal level is shown with a dBm suffix and colored by levelColor in 10 dB bands.
     */
    int level;
    int quality;
    int snr;
    int cqi;
    int zIndex;
    String cellType;
    int speed;
    int altitude;
    String pci;
    String arfcn;

    /**
     * Neighbour slots 1 to 6 each hold a cell, a node and an rx level, with the matching nQual and
     * extra fields; slot 6 is declared further down but is filled the same way by the constructor.
     */
    String nbrCell1;
    String nbrNode1;
    int nrxLev1;
    String nbrCell2;
    String nbrNode2;
    int nrxLev2;
    String nbrCell3;
    String nbrNode3;
    int nrxLev3;
    String nbrCell4;
    String nbrNode4;
    int nrxLev4;
    String nbrCell5;
    String nbrNode5;
    int nrxLev5;
    int nQual1;
    int nQual2;
    int nQual3;
    int nQual4;
    int nQual5;
    int nQual6;
    String extra1;
    String extra2;
    String extra3;
    String extra4;
    String extra5;
    String extra6;

    String nbrCell6;
    String nbrNode6;
    int nrxLev6;

    double minRadius = 5;
    double maxRadius = 5;
    double minValue = -9999;
    double maxValue = -9999;
    int antennaHeight = 0;
    /**
     * With these defaults, DISTANCE mode shows "-1 m" in "FF0000" because -1 is below 100, and
     * BEARING mode shows "1000 deg" in "383838" because 1000 is at least 180.
     */
    int distance = -1;
    int bearing = 1000;

    int dlRate;
    int ulRate;
    int tDlRate;
    int tUlRate;
    int metricB;
    int metricC;
    int pingAvg;
    int pingLoss;
    int pingMin;
    int pingMax;
    int metricE;
    int extraInt1;
    int extraInt2;

    String cellAttr1;
    String cellAttr2;
    String cellAttr3;
    String cellAttr4;
    String cellAttr5;
    String cellAttr6;
    String cellAttr7;
    String cellAttr8;

    int cellAttrInt1;

    String cellAttr9;
    String cellAttr10;
    String cellAttr11;
    String cellAttr12;
    String cellAttr13;

    int cellAttrInt2;

    String cellAttr14;

    /**
     * marker is removed by removeMarker, overlay is set by createOverlay, markerOptions is built
     * by the constructor and by renderMarker, and clusterItem is set by addMarker.
     */
    Polyline marker = null;
    PolylineOptions overlayOptions =  null;
    Polyline overlay = null;
    MarkerOptions markerOptions = null;
    Marker clusterItem = null;
    /**
     * -1 means no site index; moveToPoint acts only when this is not -1 and then uses it as an
     * index into MainActivity.siteMarkers.
     */
    int markerIndex = -1;
    int markerPriority = 1;
    /**
     * The constructor replaces this default with MainActivity.lineWidth, or with 2 if reading that
     * throws.
     */
    int markerSize = 4;
    /**
     * Hex digits without '#', which createOverlay prepends; if parseColor rejects the string, the
     * exception is swallowed and no overlay is added.
     */
    String markerColor = "888888";
    boolean cellHunter = false;
    /**
     * An empty cellName makes renderMarker's detailed snippet leave out both the CELLNAME line and
     * the DIST/BNG/ANTH line.
     */
    String cellName = "";
    boolean visible = true;

    /**
     * Rebuilds markerOptions for one display mode: the mode picks a label and a fill color, a
     * round icon is drawn in that color, and the text layout depends on
     * MainActivity.compactMarkerInfo. The marker is not placed here; addMarker does that with the
     * new options.
     */
    public void renderMarker(String textMode){
        String textColor = "FFFFFF";
        String labelText = "";
        // Modes match exactly and are case-sensitive; an unknown mode keeps the empty label and
        // the white "FFFFFF" fill.
        if (textMode.equals("TECH")) {
            labelText = technology + "";
            textColor = networkColor(technology, 1);
        } else if (textMode.equals("LEVEL")) {
            labelText = level + " dBm";
            textColor = levelColor(level);
        } else if (textMode.equals("QUAL")) {
            labelText = quality + "";
            textColor = qualityColor(quality);
        } else if (textMode.equals("SPEED")) {
            labelText = speed + " km/h";
            textColor = speedColor(speed);
        } else if (textMode.equals("ALTITUDE")) {
            labelText = altitude + " m";
            textColor = altitudeColor(altitude);
        } else if (textMode.equals("BEARING")) {
            labelText = bearing + " deg";
            textColor = bearingColor(bearing);
        } else if (textMode.equals("ANTHEIGHT")) {
            labelText = antennaHeight + " m";
            textColor = antennaHeightColor(antennaHeight);
        } else if (textMode.equals("DISTANCE")) {
            labelText = distance + " m";
            textColor = distanceColor(distance);
        } else if (textMode.equals("CELL")) {
            // The color comes from all three identifiers, so the same lac, node and cell always
            // give the same color.
            labelText = lac + "-" + node + "-" + cellId;
            textColor = cellIdColor(lac, cellId, node);
        } else if (textMode.equals("PCI/PSC/BSIC")) {
            // PCI mode passes pci as all three arguments, so the color depends on pci alone.
            labelText = pci + "";
            textColor = cellIdColor(pci, pci, pci);
        } else if (textMode.equals("SNR")) {
            labelText = snr + " dB";
            textColor = snrColor(snr);
        } else if (textMode.equals("DLRATE")) {
            labelText = dlRate + " kbps";
            textColor = rateColor(dlRate);
        } else if (textMode.equals("ULRATE")) {
            labelText = ulRate + " kbps";
            textColor = rateColor(ulRate);
        } else if (textMode.equals("T-DLRATE")) {
            labelText = tDlRate + " kbps";
            textColor = rateColor(tDlRate);
        } else if (textMode.equals("T-ULRATE")) {
            labelText = tUlRate + " kbps";
            textColor = rateColor(tUlRate);
        } else if (textMode.equals("PINGAVG")) {
            labelText = pingAvg + " ms";
            textColor = pingColor(pingAvg);
        } else if (textMode.equals("PINGMIN")) {
            labelText = pingMin + " ms";
            textColor = pingColor(pingMin);
        } else if (textMode.equals("PINGMAX")) {
            labelText = pingMax + " ms";
            textColor = pingColor(pingMax);
        } else if (textMode.equals("PINGLOSS")) {
            labelText = pingLoss + " %";
            textColor = pingLossColor(pingLoss);
        } else if (textMode.equals("NRXLEV1")) {
            labelText = nrxLev1 + " dBm";
            textColor = levelColor(nrxLev1);
        } else if (textMode.equals("NRXLEV2")) {
            labelText = nrxLev2 + " dBm";
            textColor = levelColor(nrxLev2);
        } else if (textMode.equals("NRXLEV3")) {
            labelText = nrxLev3 + " dBm";
            textColor = levelColor(nrxLev3);
        } else if (textMode.equals("NRXLEV4")) {
            labelText = nrxLev4 + " dBm";
            textColor = levelColor(nrxLev4);
        } else if (textMode.equals("NRXLEV5")) {
            labelText = nrxLev5 + " dBm";
            textColor = levelColor(nrxLev5);
        } else if (textMode.equals("NRXLEV6")) {
            labelText = nrxLev6 + " dBm";
            textColor = levelColor(nrxLev6);
        } else if (textMode.equals("ARFCN")) {
            // The label is the raw arfcn string, and arfcnColor maps it to a color.
            labelText = arfcn;
            textColor = arfcnColor(arfcn);
        } else if (textMode.equals("NQUAL1")) {
            labelText = nQual1 + "";
            textColor = qualityColor(nQual1);
        } else if (textMode.equals("NQUAL2")) {
            labelText = nQual2 + "";
            textColor = qualityColor(nQual2);
        } else if (textMode.equals("NQUAL3")) {
            labelText = nQual3 + "";
            textColor = qualityColor(nQual3);
        } else if (textMode.equals("NQUAL4")) {
            labelText = nQual4 + "";
            textColor = qualityColor(nQual4);
        } else if (textMode.equals("NQUAL5")) {
            labelText = nQual5 + "";
            textColor = qualityColor(nQual5);
        } else if (textMode.equals("NQUAL6")) {
            labelText = nQual6 + "";
            textColor = qualityColor(nQual6);
        }  else if (textMode.equals("CELLHUNTER")) {
            labelText = "";
            textColor = cellHunterColor(cellHunter);
        }
        LatLng latLng = new LatLng(latitude, longitude);
        // ARGB_8888 keeps an alpha channel, so after drawARGB(0,0,0,0) clears the square to
        // transparent, only the circle drawn next is visible.
        Bitmap bmp = Bitmap.createBitmap(MainActivity.markerIconSize, MainActivity.markerIconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Fill Color
        paint.setColor(Color.parseColor("#" + textColor));
        // The radius is half the width, so the circle touches all four edges. parseColor also
        // accepts the eight-digit strings from rateColor, reading the first two digits as alpha,
        // so "11000000" gives an almost transparent dark dot.
        canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, bmp.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // In compact mode the title is the lac-node-cell triple and the snippet is the mode label;
        // with showMarkerInfo off, the title is " " and the snippet is empty.
        if (MainActivity.compactMarkerInfo){
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                    .position(latLng)
                    .title(MainActivity.showMarkerInfo ? (lac + "-" + node + "-" + cellId) : " ")
                    .snippet(MainActivity.showMarkerInfo ? (labelText) : "")
                    .anchor(0.5f, 0.5f).flat(true);
        } else {
            // Example with cellName "", technology "4G", lac "100", node "20", cellId "5", pci
            // "7", arfcn "62", level -85, quality -8, snr 3, cqi 9: the snippet is "4G LAC:100
            // NODE:20 CELL:5 P:7 F:62", a line break, then "LEVEL:-85dBm QUAL:-8 SNR:3 CQI:9".
            String label = ((!cellName.equals("")) ? ("CELLNAME:" + cellName + "\n") : "");
            label = label + technology + " LAC:" + lac + " NODE:" + node + " CELL:" + cellId + " P:" + pci + " F:" + arfcn;
            label = label + "\nLEVEL:" + level + "dBm";
            label = label + " QUAL:" + quality;
            label = label + " SNR:" + snr;
            label = label + " CQI:" + cqi;
            // Distance, bearing and antenna height go on a third line only for a named cell.
            if (!cellName.equals("")){
                label = label + "\nDIST:" + distance + "m";
                label = label + " BNG:" + bearing + "°";
                label = label + " ANTH:" + antennaHeight + "m";
            }
            // In detailed mode the roles swap: the title is the mode label and the snippet is the
            // multi-line summary.
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                    .position(latLng)
                    .title(MainActivity.showMarkerInfo ? (labelText) : " ")
                    .snippet(MainActivity.showMarkerInfo ? (label) : "")
                    .anchor(0.5f, 0.5f).flat(true);
        }
        // Recycling must stay after fromBitmap(bmp), which is the last use of the bitmap.
        bmp.recycle();
    }

    public static String cellHunterColor(boolean value) {
        String color = null;
        try {
            color = "FF0000";
            if (value){
                color = "00FF00";
            }
        } catch (Exception e) {

        }
        return color;
    }

    /**
     * Each band includes its lower bound and excludes its upper bound; 0 and above stay white.
     * Examples: -85 gives "00FF00", -120 gives "646464", -121 gives "383838".
     */
    public static String levelColor(int value) {
        String color = "FFFFFF";
        if (value >= -60 && value < 0) {
            color = "FF0000";
        } else if (value >= -70 && value < -60) {
            color = "FF7814";
        } else if (value >= -80 && value < -70) {
            color = "FFFF00";
        } else if (value >= -90 && value < -80) {
            color = "00FF00";
        } else if (value >= -100 && value < -90) {
            color = "0078F0";
        } else if (value >= -110 && value < -100) {
            color = "140A78";
        } else if (value >= -120 && value < -110) {
            color = "646464";
        } else if (value < -120) {
            color = "383838";
        }
        return color;
    }

    /**
     * Higher values get the blue end of the scale; for example -8 falls in [-10,-7) and gives
     * "FFF014", and -1 falls in [-1,2) and gives "14FFF0".
     */
    public static String qualityColor(int value) {
        String color = "FFFFFF";
        try {
            if (value >= 5) {
                color = "0000FF";
            } else if (value >= 2 && value < 5) {
                color = "0078F0";
            } else if (value >= -1 && value < 2) {
                color = "14FFF0";
            } else if (value >= -7 && value < -1) {
                color = "00FF00";
            } else if (value >= -10 && value < -7) {
                color = "FFF014";
            } else if (value >= -14 && value < -10) {
                color = "FF7814";
            } else if (value >= -20 && value < -14) {
                color = "FF0000";
            } else if (value < -20) {
                color = "000000";
            }
        } catch (Exception e) {

        }
        return color;
    }

    /**
     * renderMarker passes the int speed, which widens to double. Exactly 0 matches no band and
     * keeps "000000", negatives give "FFFFFF", and 75 gives "FFFF00".
     */
    public static String speedColor(double value) {
        String color = "000000";
        try {
            if (value >= 120) {
                color = "FF0000";
            } else if (value >= 90 && value < 120) {
                color = "FF7814";
            } else if (value >= 70 && value < 90) {
                color = "FFFF00";
            } else if (value >= 50 && value < 70) {
                color = "00FF00";
            } else if (value >= 20 && value < 50) {
                color = "0078F0";
            } else if (value >= 10 && value < 20) {
                color = "140A78";
            } else if (value > 0 && value < 10) {
                color = "646464";
            } else if (value != 0) {
                color = "FFFFFF";
            }
        } catch (Exception e) {
            color = "000000";
        }
        return color;
    }

    /**
     * Bands rise from "646464" below 100 m to red at 5000 m and above; negatives give "383838",
     * and 350 gives "0078F0".
     */
    public static String altitudeColor(int value) {
        String color = "FFFFFF";
        if (value >= 5000) {
            color = "FF0000";
        } else if (value >= 2000 && value < 5000) {
            color = "FF7814";
        } else if (value >= 1000 && value < 2000) {
            color = "FFFF00";
        } else if (value >= 500 && value < 1000) {
            color = "00FF00";
        } else if (value >= 200 && value < 500) {
            color = "0078F0";
        } else if (value >= 100 && value < 200) {
            color = "140A78";
        } else if (value >= 0 && value < 100) {
            color = "646464";
        } else if (value < 0) {
            color = "383838";
        }
        return color;
    }

    /**
     * Small bearings are red and large ones dark: 5 or any negative gives "FF0000", 45 gives
     * "FFFF00", and 180 or more gives "383838".
     */
    public static String bearingColor(int value) {
        String color = "FFFFFF";
        if (value >= 180) {
            color = "383838";
        } else if (value >= 150 && value < 180) {
            color = "646464";
        } else if (value >= 120 && value < 150) {
            color = "140A78";
        } else if (value >= 90 && value < 120) {
            color = "0078F0";
        } else if (value >= 60 && value < 90) {
            color = "00FF00";
        } else if (value >= 30 && value < 60) {
            color = "FFFF00";
        } else if (value >= 10 && value < 30) {
            color = "FF7814";
        } else if (value < 10) {
            color = "FF0000";
        }
        return color;
    }

    /**
     * Taller antennas get warmer colors: 45 gives "00FF00", 100 or more gives "FF0000", and
     * anything below 10 gives "383838".
     */
    public static String antennaHeightColor(int value) {
        String color = "FFFFFF";
        if (value >= 100) {
            color = "FF0000";
        } else if (value >= 70 && value < 100) {
            color = "FF7814";
        } else if (value >= 50 && value < 70) {
            color = "FFFF00";
        } else if (value >= 40 && value < 50) {
            color = "00FF00";
        } else if (value >= 30 && value < 40) {
            color = "0078F0";
        } else if (value >= 20 && value < 30) {
            color = "140A78";
        } else if (value >= 10 && value < 20) {
            color = "646464";
        } else if (value < 10) {
            color = "383838";
        }
        return color;
    }

    /**
     * Short distances are red and long ones dark: 2500 gives "00FF00", and the default -1 gives
     * "FF0000".
     */
    public static String distanceColor(int value) {
        String color = "FFFFFF";
        if (value >= 70000) {
            color = "383838";
        } else if (value >= 35000 && value < 70000) {
            color = "646464";
        } else if (value >= 10000 && value < 35000) {
            color = "140A78";
        } else if (value >= 5000 && value < 10000) {
            color = "0078F0";
        } else if (value >= 1000 && value < 5000) {
            color = "00FF00";
        } else if (value >= 500 && value < 1000) {
            color = "FFFF00";
        } else if (value >= 100 && value < 500) {
            color = "FF7814";
        } else if (value < 100) {
            color = "FF0000";
        }
        return color;
    }

    /**
     * Builds a decimal number from the identifiers, turns it into hex and keeps the first six
     * digits as the color. Null or non-numeric parts, or a number too large for a long, throw
     * inside the try and give "000000".
     */
    public static String cellIdColor(String lac, String cellId, String nodeb) {
        String color = "FFFFFF";
        try {
            // lac-nodeb-cellid
            if (cellId.endsWith("-")) {
                color = "000000";
                return color;
            } else {
                // A one-digit cell id is widened before concatenation: "0" becomes "104", and any
                // other digit is tripled, so "7" becomes "777".
                if (cellId.length() == 1) {
                    if (cellId.equals("0")) {
                        cellId = "1" + cellId +"4";
                    } else {
                        cellId = cellId + cellId + cellId;
                    }
                }
                // Example with lac "100", nodeb "20", cellId "5": cellId becomes "555", its last
                // digit plus one is 6, and the string is "655520100", which is hex "27127164".
                String color_string = String.valueOf(Integer.valueOf(cellId.substring(cellId.length() - 1, cellId.length())) + 1) + cellId + nodeb + lac;
                color_string = Long.toHexString(Long.valueOf(color_string));
                // Padding with F keeps substring(0, 6) in range when the hex form is shorter than
                // six digits; hex "1f" becomes "1fFFFF".
                color_string = color_string + "FFFFFFFF";
                color = color_string.substring(0, 6);
            }
        } catch (Exception e) {
            color = "000000";
        }
        return color;
    }

    /**
     * Example: "62" is repeated into "62626262626262", the first six characters "626262" give hex
     * "98e56", and padding yields "98e560". Six decimal digits never exceed five hex digits, so
     * the padding always applies. An empty, negative or null arfcn fails to parse and gives
     * "000000".
     */
    public static String arfcnColor(String arfcn) {
        String color = "000000";
        try {
            String arfcn_hash = arfcn + arfcn + arfcn + arfcn + arfcn + arfcn + arfcn;
            color = Long.toHexString(Integer.valueOf(arfcn_hash.substring(0, 6)));
            color = color + "000000";
            color = color.substring(0, 6);
        } catch (Exception e) {
            color = "000000";
        }

        return color;
    }

    /**
     * Only "2G", "3G" and "4G" get a color family, and saturation 1 to 4 picks a shade within it;
     * other saturation values keep the base shade, which matches 1. Other technology strings stay
     * "FFFFFF", and a null one throws and gives "000000".
     */
    public static String networkColor(String technologyType, int saturation) {
        String val = "FFFFFF";
        try {
            if (technologyType.equals("2G")) {
                val = "0000FF";
                if (saturation == 1) {
                    val = "0000FF";
                } else if (saturation == 2) {
                    val = "0080FF";
                } else if (saturation == 3) {
                    val = "00FFFF";
                } else if (saturation == 4) {
                    val = "7F00FF";
                }
            } else if (technologyType.equals("3G")) {
                val = "FF0000";
                if (saturation == 1) {
                    val = "FF0000";
                } else if (saturation == 2) {
                    val = "FF8000";
                } else if (saturation == 3) {
                    val = "FFFF00";
                } else if (saturation == 4) {
                    val = "FF007F";
                }
            } else if (technologyType.equals("4G")) {
                val = "00FF00";
                if (saturation == 1) {
                    val = "00FF00";
                } else if (saturation == 2) {
                    val = "009900";
                } else if (saturation == 3) {
                    val = "80FF00";
                } else if (saturation == 4) {
                    val = "B2FF66";
                }
            }
        } catch (Exception e) {
            val = "000000";
        }
        return val;
    }

    /**
     * Higher SNR moves toward blue: 3 falls in [0,5) and gives "FFF014", and anything below -10
     * gives "000000".
     */
    public static String snrColor(double snr) {
        String color = "FFFFFF";
        try {
            if (snr >= 20) {
                color = "0000FF";
            } else if (snr >= 15 && snr < 20) {
                color = "0078F0";
            } else if (snr >= 10 && snr < 15) {
                color = "14FFF0";
            } else if (snr >= 5 && snr < 10) {
                color = "00FF00";
            } else if (snr >= 0 && snr < 5) {
                color = "FFF014";
            } else if (snr >= -5 && snr < 0) {
                color = "FF7814";
            } else if (snr >= -10 && snr < -5) {
                color = "FF0000";
            } else if (snr < -10) {
                color = "000000";
            }
        } catch (Exception e) {

        }
        return color;
    }

    /**
     * Positive rates are banded from blue to red. Zero gives "11000000" and negatives give
     * "22FFFFFF"; these are eight-digit values whose first two digits act as alpha when parsed.
     * For example, 2000 gives "008800".
     */
    public static String rateColor(long value) {
        String color = "FFFFFF";
        if (value >= 50000) {
            color = "FF0000";
        } else if (value >= 10000 && value < 50000) {
            color = "FFB414";
        } else if (value >= 5000 && value < 10000) {
            color = "FFF014";
        } else if (value >= 1000 && value < 5000) {
            color = "008800";
        } else if (value >= 384 && value < 1000) {
            color = "00FF00";
        } else if (value >= 128 && value < 384) {
            color = "14C8F0";
        } else if (value > 0 && value < 128) {
            color = "0000FF";
        } else if (value == 0){
            color = "11000000";
        } else {
            color = "22FFFFFF";
        }
        return color;
    }

    /**
     * Exactly 0 keeps "000000", negatives give "FFFFFF", 150 gives "140A78", and 1000 or more
     * gives red.
     */
    public static String pingColor(double value) {
        String color = "000000";
        try {
            if (value >= 1000) {
                color = "FF0000";
            } else if (value >= 500 && value < 1000) {
                color = "FF7814";
            } else if (value >= 200 && value < 500) {
                color = "FFFF00";
            } else if (value >= 100 && value < 200) {
                color = "140A78";
            } else if (value >= 50 && value < 100) {
                color = "0078F0";
            } else if (value >= 20 && value < 50) {
                color = "008800";
            } else if (value > 0 && value < 20) {
                color = "00FF00";
            } else if (value != 0) {
                color = "FFFFFF";
            }
        } catch (Exception e) {
            color = "000000";
        }
        return color;
    }

    /**
     * Loss of exactly 0 keeps "000000", 15 gives "008800", and 100 or more gives red.
     */
    public static String pingLossColor(double value) {
        String color = "000000";
        try {
            if (value >= 100) {
                color = "FF0000";
            } else if (value >= 80 && value < 100) {
                color = "FF7814";
            } else if (value >= 60 && value < 80) {
                color = "FFFF00";
            } else if (value >= 40 && value < 60) {
                color = "140A78";
            } else if (value >= 20 && value < 40) {
                color = "0078F0";
            } else if (value >= 10 && value < 20) {
                color = "008800";
            } else if (value > 0 && value < 10) {
                color = "00FF00";
            } else if (value != 0) {
                color = "FFFFFF";
            }
        } catch (Exception e) {
            color = "000000";
        }
        return color;
    }

    /**
     * If addMarker has not run, clusterItem is null and the resulting exception is swallowed.
     */
    public void hideClusterMarker(){
        try {
            clusterItem.setVisible(false);
        } catch (Exception e) {

        }
    }
    /**
     * The polyline is created with width and color only; points are not added here.
     */
    public void createOverlay(){
        try {
            overlayOptions =  new PolylineOptions()
                    .width(markerSize)
                    .color(Color.parseColor("#" + markerColor));
            overlay = MainActivity.map.addPolyline(overlayOptions);
        } catch (Exception e) {

        }
    }
    /**
     * If createOverlay has not added an overlay, the null reference throws and the exception is
     * swallowed.
     */
    public void removeOverlay(){
        try {
            overlay.remove();
        } catch (Exception e) {

        }
    }

    /**
     * marker starts null, and the exception from calling remove on it is swallowed.
     */
    public void removeMarker(){
        try {
            marker.remove();
        } catch (Exception e) {

        }
    }

    /**
     * Needs markerOptions to be built, which the constructor always does. The stored zIndex is applied
     * right after the item is added.
     */
    public void addMarker(){
        try {
            clusterItem = MainActivity.map.addMarker(markerOptions);
            clusterItem.setZIndex(zIndex);
        } catch (Exception e) {

        }
    }
    /**
     * Runs only when markerIndex names a site; the site entry is passed to b_2.a, and exceptions
     * such as an out-of-range index are swallowed.
     */
    public void moveToPoint(){
        try {
            if (markerIndex != -1) {
                android.support.v4.media.session.b_2.a(MainActivity.siteMarkers.get(markerIndex));
                PolylineOptions pointOptions = new PolylineOptions();
                pointOptions.add(new LatLng(latitude, longitude));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parameters are positional, and curTulRate comes before curTdlRate, so callers must pass the
     * target uplink rate before the target downlink rate; they are stored in tUlRate and tDlRate.
     */
    public CellMarker(int mzIndex, String cellTypeInput, double cellLatitude, double cellLongitude
            , String cellOperator, String cellAreaName, String cellIdVal, String lacVal, String technologyVal
            , String nodeb, int cellLevel, int qualityLevel, int snrLevel, int cqiLevel, String cellPci, String cellArfcn
            , int speedKmh, int heightMeters
            , int curDlRate, int curUlRate
            , int curTulRate, int curTdlRate
            , int curMetricB, int curMetricC
            , int curPingAvg, int curPingLoss
            , int curPingMin, int curPingMax
            , int curMetricE, int extraInputInt1
            , int extraInputInt2, String extraInputVal1
            , String extraInputVal2, String extraInputVal3
            , String extraInputVal4, String extraInputVal5
            , String extraInputVal6, String extraInputVal7
            , String extraInputVal8, int extraInputIntAttr1
            , String extraInputVal9, String extraInputVal10
            , String extraInputVal11, String extraInputVal12
            , String extraInputVal13, int extraInputIntAttr2
            , String extraInputVal14, String nbrCellVal1
            , String nbrNodebVal1, int nbrLevelVal1
            , int nbrQualVal1, String nbrExtraVal1
            , String nbrCellVal2, String nbrNodebVal2
            , int nbrLevelVal2, int nbrQualVal2
            , String nbrExtraVal2, String nbrCellVal3
            , String nbrNodebVal3, int nbrLevelVal3
            , int nbrQualVal3, String nbrExtraVal3
            , String nbrCellVal4, String nbrNodebVal4
            , int nbrLevelVal4, int nbrQualVal4
            , String nbrExtraVal4, String nbrCellVal5
            , String nbrNodebVal5, int nbrLevelVal5
            , int nbrQualVal5, String nbrExtraVal5
            , String nbrCellVal6, String nbrNodebVal6
            , int nbrLevelVal6, int nbrQualVal6
            , String nbrExtraVal6) {
        latitude = cellLatitude;
        longitude = cellLongitude;
        originLatitude = cellLatitude;
        originLongitude = cellLongitude;
        operator = cellOperator;
        cellId = cellIdVal;
        lac = lacVal;
        areaName = cellAreaName;
        technology = technologyVal;
        node = nodeb;
        level = cellLevel;
        quality = qualityLevel;
        snr = snrLevel;
        cqi = cqiLevel;
        zIndex = mzIndex;
        cellType = cellTypeInput;
        speed = speedKmh;
        altitude = heightMeters;
        pci = cellPci;
        arfcn = cellArfcn;

        nbrCell1 = nbrCellVal1;
        nbrNode1 = nbrNodebVal1;
        nrxLev1 = nbrLevelVal1;
        nbrCell2 = nbrCellVal2;
        nbrNode2 = nbrNodebVal2;
        nrxLev2 = nbrLevelVal2;
        nbrCell3 = nbrCellVal3;
        nbrNode3 = nbrNodebVal3;
        nrxLev3 = nbrLevelVal3;
        nbrCell4 = nbrCellVal4;
        nbrNode4 = nbrNodebVal4;
        nrxLev4 = nbrLevelVal4;
        nbrCell5 = nbrCellVal5;
        nbrNode5 = nbrNodebVal5;
        nrxLev5 = nbrLevelVal5;
        nQual1 = nbrQualVal1;
        nQual2 = nbrQualVal2;
        nQual3 = nbrQualVal3;
        nQual4 = nbrQualVal4;
        nQual5 = nbrQualVal5;
        nQual6 = nbrQualVal6;
        extra1 = nbrExtraVal1;
        extra2 = nbrExtraVal2;
        extra3 = nbrExtraVal3;
        extra4 = nbrExtraVal4;
        extra5 = nbrExtraVal5;
        extra6 = nbrExtraVal6;
        nbrCell6 = nbrCellVal6;
        nbrNode6 = nbrNodebVal6;
        nrxLev6 = nbrLevelVal6;

        dlRate = curDlRate;
        ulRate = curUlRate;
        tDlRate = curTdlRate;
        tUlRate = curTulRate;
        metricB = curMetricB;
        metricC = curMetricC;
        pingAvg = curPingAvg;
        pingLoss = curPingLoss;
        pingMin = curPingMin;
        pingMax = curPingMax;
        metricE = curMetricE;
        extraInt1 = extraInputInt1;
        extraInt2 = extraInputInt2;

        cellAttr1 = extraInputVal1;
        cellAttr2 = extraInputVal2;
        cellAttr3 = extraInputVal3;
        cellAttr4 = extraInputVal4;
        cellAttr5 = extraInputVal5;
        cellAttr6 = extraInputVal6;
        cellAttr7 = extraInputVal7;
        cellAttr8 = extraInputVal8;
        cellAttrInt1 = extraInputIntAttr1;
        cellAttr9 = extraInputVal9;
        cellAttr10 = extraInputVal10;
        cellAttr12 = extraInputVal11;
        cellAttr11 = extraInputVal12;
        cellAttr13 = extraInputVal13;
        cellAttrInt2 = extraInputIntAttr2;
        cellAttr14 = extraInputVal14;

        // The first icon fills the whole square with the level color, since eraseColor paints
        // every pixel; renderMarker later swaps it for a circle. The title is the lac-node-cell
        // triple and the snippet is the level in dBm.
        String color = levelColor(level);
        LatLng latLng = new LatLng(latitude, longitude);
        Bitmap bmp = Bitmap.createBitmap(MainActivity.markerIconSize, MainActivity.markerIconSize, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.parseColor("#" + color));
        markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                .position(latLng)
                .title(lac + "-" + node + "-" + cellId)
                .snippet(level + " dBm")
                .anchor(0.5f, 0.5f).flat(true);
        bmp.recycle();
        // If MainActivity.lineWidth cannot be read, the overlay width falls back to 2.
        try {
            markerSize = MainActivity.lineWidth;
        } catch (Exception e) {
            markerSize = 2;
        }
        // Each neighbour is looked up in turn and the return value is discarded; neighbours with
        // an empty node are skipped inside lookupCell.
        lookupCell(nbrNode1, nbrCell1);
        lookupCell(nbrNode2, nbrCell2);
        lookupCell(nbrNode3, nbrCell3);
        lookupCell(nbrNode4, nbrCell4);
        lookupCell(nbrNode5, nbrCell5);
        lookupCell(nbrNode6, nbrCell6);
    }

    /**
     * Does nothing unless node is non-empty and both MainActivity.neighborLookup and
     * MainActivity.sitesLoaded are true; a null node throws and is swallowed. On every path the
     * result is null.
     */
    public CellSite lookupCell(String node, String cellid) {
        try {
            if (!node.equals("") && MainActivity.neighborLookup && MainActivity.sitesLoaded) {
                Iterator iterator = MainActivity.siteMarkers.iterator();
                if (iterator.hasNext()) {
                    android.support.v4.media.session.b_2.a(iterator.next());
                    new Location("nullprovider");
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The cache key is lac_node_cellId, prefixed with operator_ when
     * MainActivity.cacheKeyWithOperator is set; operator "op", lac "100", node "20", cellId "5"
     * give "op_100_20_5" or "100_20_5". The entry goes to b_2.a, and the method returns null.
     */
    public CellSite getCachedCell(){
        try {
            android.support.v4.media.session.b_2.a(MainActivity.cellCache.get((MainActivity.cacheKeyWithOperator ? operator + "_" : "") + lac + "_" + node + "_" + cellId));
        } catch (Exception e) {

        }
        return null;
    }
}
