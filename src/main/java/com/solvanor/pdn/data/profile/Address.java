/*
 * Maps one postal address from JSON. Several keys differ from the field names: address_alias goes
 * to alias, street_address to street and postal_code to zipCode. A missing "valid" key leaves
 * valid false.
 */
package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("id")
    public String id;

    @SerializedName("address_alias")
    public String alias;

    @SerializedName("street_address")
    public String street;

    @SerializedName("postal_code")
    public String zipCode;

    @SerializedName("locality")
    public String locality;

    @SerializedName("extended_address")
    public String extendedAddress;

    @SerializedName("country")
    public String country;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("valid")
    public boolean valid;

}
