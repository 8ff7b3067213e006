/*
 * Stores a coordinate pair that Gson maps to the JSON keys long and lat.
 */
package io.tallatix.app.db.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Location {

    /**
     * The Longitude
     */
    @Expose
    @SerializedName(value = "long")
    private double lon;

    /**
     * The Latitude
     */
    @Expose
    @SerializedName(value = "lat")
    private double lat;

    /**
     * Takes longitude first, then latitude: new Location(13.4, 52.5) sets lon to 13.4 and lat to
     * 52.5.
     */
    public Location(double longitude, double latitude) {
        this.lon = longitude;
        this.lat = latitude;
    }

    /**
     * Ignores its argument; both coordinates stay at zero.
     */
    public Location(String value) {}

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLat(double latitude) {
        this.lat = latitude;
    }

    public void setLon(double longitude) {
        this.lon = longitude;
    }

    //------------------------------------------------------------------------------------------------------------------
    //Object
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        // Prints the Java field names lon and lat, not the JSON key long, with longitude first.
        return new ToStringBuilder(this)
                .append("lon", this.lon)
                .append("lat", this.lat)
                .toString();
    }

}
