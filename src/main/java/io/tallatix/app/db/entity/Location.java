package io.tallatix.app.db.entity;

import com.google.gson.u.a;
import com.google.gson.u.c_2;

import org.apache.commons.lang3.h.b_2;

public class Location {

    /**
     * The Longitude
     */
    @a
    @c_2(value = "long")
    private double lon;

    /**
     * The Latitude
     */
    @a
    @c_2(value = "lat")
    private double lat;

    /**
     * Longitude comes first here, the opposite of the usual lat/lon order. Swapping arguments
     * silently swaps the coordinates.
     */
    public Location(double longitude, double latiude) {
        this.lon = longitude;
        this.lat = latiude;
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

    /**
     * Takes a long, so callers can only store whole degrees. For example, 52.37 must be passed as
     * 52.
     */
    public void setLat(long latitude) {
        this.lat = latitude;
    }

    public void setLon(long longitude) {
        this.lon = longitude;
    }

    //------------------------------------------------------------------------------------------------------------------
    //Object
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        return new b_2(this)
                .a("lon", this.lon)
                .a("lat", this.lat)
                .toString();
    }

}
