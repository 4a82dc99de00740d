/*
 * Holds a map point with a title and address, plus an icon kept as PNG bytes instead of a Bitmap
 * so the object stays Java-serializable; toBitmap decodes those bytes back.
 */
package cn.talravia.kit.navigation.location;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class MapMarker implements Serializable {
    private double latitude;
    private double longitude;
    private String title;
    private String address;

    private byte[] imageBytes;


    /**
     * bitmap must be non-null. It is compressed once here, and no setter replaces the image later.
     * PNG is lossless, so the quality value 100 has no effect.
     */
    public MapMarker(double latitude, double longitude, String title, String address, Bitmap bitmap) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.address = address;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        this.imageBytes = baos.toByteArray();
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Decodes a new Bitmap from the stored bytes on every call, so no Bitmap instance is shared
     * between callers.
     */
    public Bitmap toBitmap() {
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
