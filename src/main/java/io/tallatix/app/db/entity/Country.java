/*
 * Holds one country's code, dial code and name, which Gson maps to and from the JSON keys
 * country_code, dial_code and name. The header character has no annotation and so no JSON key of
 * its own. getName falls back to it when no name was set, so an entry built with only a header
 * still yields a displayable name.
 */
package io.tallatix.app.db.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Country {

    @SerializedName(value = "country_code")
    @Expose
    private String country_code;

    @SerializedName(value = "dial_code")
    @Expose
    private String dial_code;

    @SerializedName(value = "name")
    @Expose
    private String name;

    /**
     * Single character that getName returns in place of a missing name; it holds the char zero
     * value until setHeader is called.
     */
    private char header;

    //------------------------------------------------------------------------------------------------------------------
    //Getter
    //------------------------------------------------------------------------------------------------------------------

    public String getCountry_code() {
        return country_code;
    }

    public String getDial_code() {
        return dial_code;
    }

    public char getHeader() {
        return header;
    }

    public String getName() {
        // With name null and header 'B', this returns the one-character string "B".
        if (name == null) {
            return "" + header;
        } else {
            return name;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //Setter
    //------------------------------------------------------------------------------------------------------------------

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }

    public void setHeader(char header) {
        this.header = header;
    }

    public void setName(String name) {
        this.name = name;
    }

    //------------------------------------------------------------------------------------------------------------------
    //Object
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        // Prints only name, country_code and dial_code, leaving header out; a null name prints as
        // null here rather than as the header.
        return new ToStringBuilder(this)
                .append("name", this.name)
                .append("country_code", this.country_code)
                .append("dial_code", this.dial_code)
                .toString();
    }
}
