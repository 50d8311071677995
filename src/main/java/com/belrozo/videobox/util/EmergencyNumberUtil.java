/*
 * Decides whether a dialled number is an emergency number by handing it to
 * LibPNWrapper.isEmergencyNumber together with a country code string. A number without a leading
 * '+' is first completed with the country code reported by the CmmSIPCallManager singleton. A
 * number that already has '+' is passed as it is, with an empty code. A static table of
 * '+'-prefixed numbers grouped by country sits alongside a logging routine that runs three fixed
 * numbers through the same library check.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import common.logging.event.sender.EventLogSender;
import us.zoom.androidlib.util.LogUtil;

public class EmergencyNumberUtil {


    public static boolean isEmergencyNumber(String buddyNumber) {
        if (TextUtils.isEmpty(buddyNumber)) {
            return false;
        }
        int countryCode = 0;
        String number = buddyNumber;
        // Only numbers without a leading '+' are completed with the SIP call manager's country
        // code. EventLogSender.buildNumber joins "+", that code and the original text.
        if (!number.startsWith("+")) {
            countryCode = CmmSIPCallManager.getInstance().getCountryCode();
            number = EventLogSender.buildNumber("+", countryCode, buddyNumber);
        }
        // code is the bare digits of the country code. It is empty when no code was looked up or
        // the lookup gave zero or less. For example, "+44999" keeps countryCode 0 and passes "",
        // while "911" with a reported code of 1 passes "1".
        String code = countryCode <= 0 ? "" : String.valueOf(countryCode);
        return LibPNWrapper.isEmergencyNumber(number, code);

    }

    static String[] emergencyNumbers = new String[] {
    "+54911", "+54100", "+54107", "+54101",
            //Brazil
            "+55190", "+55192", "+55193",
            //Chile
            "+56133", "+56132", "+56131",
            //Costa Rica
            "+506911", "+506112",
            //Croatia
            "+385112", "+385192", "+385193", "+385194",
            //Czech Republic
            "+420112", "+420158", "+420150", "+420155","+420156",
            //Finland
            "+358112",
            //Hong Kong
            "+852999", "+852112",
            //Hungary
            "+36112", "+36107", "+36105", "+36104",
            //Israel
            "+972100", "+972101", "+972102",
            "+358112",
            //Mexico
            "+52911",
            //Norway
            "+47112", "+47107", "+47110", "+47113",
            //Poland
            "+48999", "+48112",
            //Romania
            "+40112",
            //Singapore
            "+65999", "+65995",
            //Slovakia
            "+421112", "+421158", "+421150", "+421155", "+421159",
            //Korea
            "+82119", "+82112",
            //Turkey
            "+90112", "+90110", "+90115",
            //Bulgaria
            "+359112",
            //Cyprus
            "+357112",
            //Estonia
            "+372112",
            //Greece
            "+30112", "+30100", "+30166", "+30199",
            //Lituania
            "+370112",
            //Slovenia
            "+386112", "+386113",
            //Panama
            "+507911", "+507103", "+507104", "+507102",
            //Ecuador
            "+593911", "+593101", "+593102", "+593131",
            //Austria
            "+43112", "+43118", "+43122", "+43133", "+43144",
            //Belgium
            "+32112", "+32100", "+32101",
            //France
            "+33112",
            //Germany
            "+49112", "+49110", "+49115",
            //Italy
            "+39112", "+39113", "+39115", "+39118",
            //Netherlands
            "+31112",
            //Portugal
            "+351112", "+351117", "+351144",
            //Spain
            "+34112", "+34118",
            //Sweden
            "+46112", "+46110", "+4611313", "+4611414",
            //Switzerland
            "+41112", "+41117", "+41118", "+41144",
            //Denmark
            "+45112", "+45114",
            //US
            "+1911", "+1933", "+1112", "+1999", "+1211","+1311","+1411","+1511","+1611","+1711","+1811",
            //UK
            "+44112", "+44999", "+44911", "+44933", "+44100", "+44101", "+44105", "+44111", "+44123", "+44155", "+44144",
            "+441470", "+441471", "+441475", "+441475", "+441571",
            //Australia
            "+61000", "+61106", "+61112","+61132500","+61131444",
            //China
            "+86110", "+86119", "+86120",
            //India
            "+91110", "+91102", "+91108", "+91101", "+91112",
            "+911906",
            //Peru
            "+51911", "+51105", "+51106",
            //Colombia
            "+57123", "+57112", "+57119","+57125"
    };

    /**
     * Runs three fixed numbers through LibPNWrapper.isEmergencyNumber with the code "+86" and logs
     * each result at error level. A false result is logged a second time under another tag, so
     * false results appear twice. Nothing is returned.
     */
    public static void checkChineseEmergencyNumbers(String[] emergencyNumbers) {
        String[] cns = new String[] {
                "+86110", "+86119", "+86120",
        };
        for (String cn : cns) {
            boolean res = LibPNWrapper.isEmergencyNumber(cn, "+86");
            LogUtil.e("TAG11111", cn + "," + res);
            if (!res) {
                LogUtil.e("TAG1111111111", cn + "," + res);
            }
        }
    }
}
