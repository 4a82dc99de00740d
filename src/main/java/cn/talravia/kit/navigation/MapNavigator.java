/*
 * Converts latitude/longitude pairs among WGS-84, GCJ-02 and BD-09 and hands a route to an
 * installed Baidu, Amap or Tencent map app. Every converter takes latitude first and returns a new
 * two-element array ordered {lat, lng}. BD-09 conversions go through GCJ-02, and the GCJ-02 offset
 * is skipped for points outside a fixed bounding box. showMapChooser lists only the installed apps
 * and, when one is picked, calls the matching start method. Each start method builds that app's
 * URI and starts an ACTION_VIEW intent bound to its package; only the Baidu path converts the
 * coordinates, to BD-09, before building the URI.
 */
package cn.talravia.kit.navigation;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 坐标系转换（WGS-84、GCJ-02、BD-09）及调用第三方地图导航
 */
public class MapNavigator {
    /**
     * Package names serve both for the installed check and for Intent.setPackage, so each launch
     * is sent only to that app.
     */
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String TENCENT_PACKAGE = "com.tencent.map";

    private static double PI = 3.14159265358979324;
    private static double X_PI = 52.35987755982988;
    /**
     * Semi-major axis and squared eccentricity turn the offsets from transformLat/transformLng,
     * taken in the same unit as the radius, into degrees of latitude and longitude.
     */
    private static double EARTH_RADIUS = 6378245.0;
    private static double ECCENTRICITY_SQUARED = 0.00669342162296594323;

    /**
     * Shifts the point by fixed longitude and latitude offsets. In polar form it then shrinks the
     * radius and turns the angle by small terms that depend on the shifted coordinates, and
     * returns {lat, lng}. Any input is converted, with no out-of-box check.
     */
    public static double[] bd09ToGcj02(double bd_lat, double bd_lon) {
        double bd_lon1 = 0.0065;

        double bd_lat1 = 0.006;

        double x = bd_lon - bd_lon1;
        double y = bd_lat - bd_lat1;

        // Subtracting here undoes the addition in gcj02ToBd09, but the correction terms are
        // evaluated at the shifted point rather than the original one, so a round trip lands close
        // to the start but not exactly on it.
        double z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI);
        double theta = atan2(y, x) - 0.000003 * cos(x * X_PI);

        double gg_lng = z * cos(theta);
        double gg_lat = z * sin(theta);

        return new double[]{gg_lat, gg_lng};
    }

    /**
     * Chains BD-09 to GCJ-02 to WGS-84 and rounds both parts to six decimals; the other converters
     * return unrounded values.
     */
    public static double[] bd09ToWgs84(double bd_lat, double bd_lng) {
        double[] point = bd09ToGcj02(bd_lat, bd_lng);
        point = gcj02ToWgs84(point[0], point[1]);
        point[0] = round6(point[0]);
        point[1] = round6(point[1]);
        return point;
    }

    /**
     * Mirror of bd09ToGcj02: grows the radius and turns the angle by the same terms, then adds the
     * fixed offsets last.
     */
    public static double[] gcj02ToBd09(double gg_lat, double gg_lon) {
        double x = gg_lon;
        double y = gg_lat;
        double z = sqrt(x * x + y * y) + 0.00002 * sin(y * X_PI);
        double theta = atan2(y, x) + 0.000003 * cos(x * X_PI);
        double bd_lng = z * cos(theta) + 0.0065;
        double bd_lat = z * sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lng};
    }


    /**
     * GCJ-02转到 WGS-84
     *
     * @param gcjLat gcj02 lat
     * @param gcjLng gcj02 lng
     * @return wgs84 lat, lng
     */
    public static double[] gcj02ToWgs84(double gcjLat, double gcjLng) {
        // calculateDelta gives f(gcj) ≈ gcj + offset, so 2·gcj − f(gcj) ≈ gcj − offset, a one-step
        // approximate inverse of wgs84ToGcj02. Outside the box f returns the input unchanged, so
        // (51.5, −0.12) comes back as itself, since 2·51.5 − 51.5 = 51.5.
        double[] d = calculateDelta(gcjLat, gcjLng);
        return new double[]{gcjLat * 2 - d[0], gcjLng * 2 - d[1]};
    }

    /**
     * WGS-84 to GCJ-02 转到GCJ-02
     *
     * @param wgsLat lat
     * @param wgsLng lng
     * @return gcj02 lat, lng
     */
    public static double[] wgs84ToGcj02(double wgsLat, double wgsLng) {
        // Points outside the box get no offset and come back as a fresh array holding the input.
        if (outOfChina(wgsLat, wgsLng)) {
            return new double[]{wgsLat, wgsLng};
        }

        // Both series take the point relative to longitude 105 and latitude 35, with x as the
        // longitude offset and y as the latitude offset.
        double dlat = transformLat(wgsLng-105.0, wgsLat-35.0);
        double dlng = transformLng(wgsLng-105.0, wgsLat-35.0);
        double radlat = wgsLat / 180.0 * PI;
        double magic = sin(radlat);
        // magic = 1 − e²·sin²φ. It feeds the meridian radius a(1−e²)/magic^1.5 for latitude and
        // the prime-vertical radius a/√magic·cosφ for longitude, each times π/180 so the quotient
        // comes out in degrees.
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = sqrt(magic);
        dlat = (dlat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
        dlng = (dlng * 180.0) / (EARTH_RADIUS / sqrtMagic * cos(radlat) * PI);

        return new double[]{wgsLat + dlat, wgsLng + dlng};
    }

    /**
     * WGS-84 to BD-09
     */
    public static double[] wgs84ToBd09(double wgsLat,double wgsLng){
        double[] gcj=wgs84ToGcj02(wgsLat,wgsLng);
        return gcj02ToBd09(gcj[0],gcj[1]);
    }

    /**
     * Offers only apps whose launch entry resolves, so the chosen start method targets an
     * installed package; the from and to values pass unchanged to that start method.
     */
    public static void showMapChooser(FragmentActivity activity, double fromLat, double fromLon, String fromAddr,
                                      double toLat, double toLon, String toAddr) {
        List<String> mapList = new ArrayList<>();
        if (isAppInstalled(activity, BAIDU_PACKAGE)) {
            mapList.add("百度地图");
        }
        if (isAppInstalled(activity, AMAP_PACKAGE)) {
            mapList.add("高德地图");
        }
        if (isAppInstalled(activity, TENCENT_PACKAGE)) {
            mapList.add("腾讯地图");
        }
        // With no map app there is nothing to pick, so the user gets a short toast and no dialog
        // opens.
        if (mapList.size() == 0) {
            Toast.makeText(activity, "手机上未安装地图导航软件", Toast.LENGTH_SHORT).show();
            return;
        }
        new MaterialDialog.Builder(activity).items(mapList)
                .itemsCallback((dialog, view, which, text) -> {
                    // Dispatch matches the chosen item's text, so these labels must stay identical
                    // to the ones added above; an unmatched label does nothing.
                    if (text.equals("百度地图")) {
                        startBaiduMap(activity, fromLat, fromLon, fromAddr, toLat, toLon, toAddr);
                    } else if (text.equals("高德地图")) {
                        startAmap(activity, fromLat, fromLon, fromAddr, toLat, toLon, toAddr);
                    } else if (text.equals("腾讯地图")) {
                        startTencentMap(activity, fromLat, fromLon, fromAddr, toLat, toLon, toAddr);
                    }
                }).show();
    }

    /**
     * An app counts as installed when the package manager has its launch entry; the manifest's
     * queries make the three map apps visible to it.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Converts the destination, and the origin when given, from GCJ-02 to BD-09 before writing
     * them into the Baidu URI. The intent is bound to the Baidu package, so startActivity throws
     * ActivityNotFoundException if no activity there handles it.
     */
    public static void startBaiduMap(Context activity, double fromLat, double fromLon, String fromAddr,
                                     double toLat, double toLon, String toAddr) {
        //目的地坐标从GCJ02转到BD09
        double[] pt3 = gcj02ToBd09(toLat, toLon);
        double lat_b = pt3[0];
        double lon_b = pt3[1];
        StringBuilder intentStr= new StringBuilder("baidumap://map/direction?mode=driving&");
        // A fromLat of exactly 0 means no start point: the origin parameter is left out and
        // fromLon is not checked.
        if(fromLat != 0) {
            //起点坐标从GCJ02转到BD09
            double[] pt2 = gcj02ToBd09(fromLat, fromLon);
            double lat_a = pt2[0];
            double lon_a = pt2[1];
            intentStr.append("origin=latlng:");
            intentStr.append(lat_a);
            intentStr.append(",");
            intentStr.append(lon_a);
            intentStr.append("|name:");
            // Place names are percent-encoded so characters such as '|', '&' or spaces cannot
            // break the query.
            intentStr.append(Uri.encode(fromAddr));
        }
        intentStr.append("&destination=latlng:");
        intentStr.append(lat_b);
        intentStr.append(",");
        intentStr.append(lon_b);
        intentStr.append("|name:");
        intentStr.append(Uri.encode(toAddr));
        String googleMapUri=intentStr.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(BAIDU_PACKAGE);
        intent.setData(Uri.parse(googleMapUri));
        activity.startActivity(intent);
    }

    /**
     * Passes the coordinates unconverted to the Amap route-planning URI; as in the Baidu path, a
     * fromLat of 0 leaves out the start name and coordinates.
     */
    public static void startAmap(Context context, double fromLat, double fromLon, String fromAddr,
                                 double toLat, double toLon, String toAddr) {
        StringBuilder intentStr= new StringBuilder("amapuri://route/plan?sourceApplication=demoapp");
        if(fromLat != 0) {
            intentStr.append("&sname=");
            intentStr.append(Uri.encode(fromAddr));
            intentStr.append("&slat=");
            intentStr.append(fromLat);
            intentStr.append("&slon=");
            intentStr.append(fromLon);
        }
        intentStr.append("&dlat=");
        intentStr.append(toLat);
        intentStr.append("&dlon=");
        intentStr.append(toLon);
        intentStr.append("&dname=");
        intentStr.append(Uri.encode(toAddr));
        intentStr.append("&dev=0");
        intentStr.append("&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(AMAP_PACKAGE);
        intent.setData(Uri.parse(intentStr.toString()));
        context.startActivity(intent);
    }

    /**
     * Same pattern for Tencent: unconverted coordinates go into fromcoord and tocoord as
     * "lat,lng", and the start part is omitted when fromLat is 0.
     */
    public static void startTencentMap(Context context, double fromLat, double fromLon, String fromAddr,
                                       double toLat, double toLon, String toAddr) {
        StringBuilder intentStr= new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=sampleapp");
        if(fromLat != 0) {
            intentStr.append("&from=");
            intentStr.append(Uri.encode(fromAddr));
            intentStr.append("&fromcoord=");
            intentStr.append(fromLat);
            intentStr.append(",");
            intentStr.append(fromLon);
        }
        intentStr.append("&to=");
        intentStr.append(Uri.encode(toAddr));
        intentStr.append("&tocoord=");
        intentStr.append(toLat);
        intentStr.append(",");
        intentStr.append(toLon);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(TENCENT_PACKAGE);
        intent.setData(Uri.parse(intentStr.toString()));
        context.startActivity(intent);
    }

    /**
     * double保留六位小数
     */
    private static double round6(double value){
        // Locale.ROOT keeps '.' as the decimal separator, which Double.valueOf needs; a
        // comma-decimal locale would make the parse throw NumberFormatException. %.6f rounds
        // half-up, so 39.9087654 becomes "39.908765".
        String roundVal=String.format(Locale.ROOT, "%.6f", value);
        return Double.valueOf(roundVal);
    }

    /**
     * 计算经GCJ-02偏移后的坐标，国外坐标原样返回
     *
     * @param lat 纬度
     * @param lng 经度
     * @return 偏移后的 lat, lng
     */
    private static double[] calculateDelta(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }

        // Same computation as wgs84ToGcj02, here run on a GCJ-02 input on behalf of gcj02ToWgs84.
        double dlat = transformLat(lng-105.0, lat-35.0);
        double dlng = transformLng(lng-105.0, lat-35.0);

        double radlat = lat / 180.0 * PI;
        double magic = sin(radlat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = sqrt(magic);
        dlat = (dlat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
        dlng = (dlng * 180.0) / (EARTH_RADIUS / sqrtMagic * cos(radlat) * PI);

        return new double[]{lat + dlat, lng + dlng};

    }

    /**
     * Latitude offset series: a quadratic in the shifted coordinates plus sine terms in x and y
     * over several periods, each sine group scaled by 2/3.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x));
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Longitude counterpart of transformLat; its periodic terms use x alone.
     */
    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x));
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Rectangular latitude/longitude box; any point outside it, such as longitude −0.12 (below
     * 72.004), gets no offset.
     */
    private static boolean outOfChina(double lat, double lng) {
        return (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271);
    }
}
