package com.belrozo.videobox.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list the user picks a country's calling code from.
 */
public class SelectCountryCodeFragment extends Fragment {

    /**
     * A country with its calling code, and the dial-in number of the meeting service there.
     */
    public static class CountryCodeItem {
        public String countryCode;
        public String isoCountryCode;
        public String countryName;
        public String number;
        public String displayNumber;
        public int callType;

        public CountryCodeItem(String countryCode, String isoCountryCode, String countryName) {
            this(countryCode, isoCountryCode, countryName, "", "", 0);
        }

        public CountryCodeItem(String countryCode, String isoCountryCode, String countryName, String number,
                String displayNumber, int callType) {
            this.countryCode = countryCode;
            this.isoCountryCode = isoCountryCode;
            this.countryName = countryName;
            this.number = number;
            this.displayNumber = displayNumber;
            this.callType = callType;
        }

        /**
         * The item saved under the key as JSON, or null when none is saved or it does not parse.
         */
        @Nullable
        public static CountryCodeItem readFromPreference(String key) {
            String saved = PreferenceUtil.readStringValue(key, null);
            if (saved == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(saved);
                return new CountryCodeItem(json.optString("countryCode"), json.optString("isoCountryCode"),
                        json.optString("countryName"), json.optString("number"), json.optString("displayNumber"),
                        json.optInt("callType"));
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
