/*
 * Finds the device's country as an upper-case ISO 3166 code and maps such codes to telephone
 * calling codes. A static table string is split once at class load into a map, and getCountryCode
 * only reads that map afterwards, so no call order is needed. getCountryIso tries the SIM first,
 * then the mobile network, then the default locale. Its result can be passed straight to
 * getCountryCode.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Countries by ISO 3166 code: the one the device is in, and their telephone calling codes.
 */
public final class CountryCodeUtil {
    /** ISO code and calling code pairs. */
    private static final String CALLING_CODES =
            "AD376 AE971 AF93 AG1 AI1 AL355 AM374 AO244 AR54 AS1 AT43 AU61 AW297 AZ994 BA387 BB1 BD880 BE32 "
            + "BF226 BG359 BH973 BI257 BJ229 BM1 BN673 BO591 BR55 BS1 BT975 BW267 BY375 BZ501 CA1 CD243 "
            + "CF236 CG242 CH41 CI225 CK682 CL56 CM237 CN86 CO57 CR506 CU53 CV238 CY357 CZ420 DE49 DJ253 "
            + "DK45 DM1 DO1 DZ213 EC593 EE372 EG20 ER291 ES34 ET251 FI358 FJ679 FM691 FO298 FR33 GA241 "
            + "GB44 GD1 GE995 GH233 GI350 GL299 GM220 GN224 GQ240 GR30 GT502 GU1 GW245 GY592 HK852 HN504 "
            + "HR385 HT509 HU36 ID62 IE353 IL972 IN91 IQ964 IR98 IS354 IT39 JM1 JO962 JP81 KE254 KG996 "
            + "KH855 KI686 KM269 KN1 KP850 KR82 KW965 KY1 KZ7 LA856 LB961 LC1 LI423 LK94 LR231 LS266 "
            + "LT370 LU352 LV371 LY218 MA212 MC377 MD373 ME382 MG261 MH692 MK389 ML223 MM95 MN976 MO853 "
            + "MP1 MR222 MS1 MT356 MU230 MV960 MW265 MX52 MY60 MZ258 NA264 NC687 NE227 NG234 NI505 NL31 "
            + "NO47 NP977 NR674 NZ64 OM968 PA507 PE51 PF689 PG675 PH63 PK92 PL48 PR1 PS970 PT351 PW680 "
            + "PY595 QA974 RO40 RS381 RU7 RW250 SA966 SB677 SC248 SD249 SE46 SG65 SI386 SK421 SL232 SM378 "
            + "SN221 SO252 SR597 SS211 ST239 SV503 SY963 SZ268 TC1 TD235 TG228 TH66 TJ992 TL670 TM993 "
            + "TN216 TO676 TR90 TT1 TV688 TW886 TZ255 UA380 UG256 US1 UY598 UZ998 VA39 VC1 VE58 VG1 VI1 "
            + "VN84 VU678 WS685 YE967 ZA27 ZM260 ZW263";
    /**
     * Only the static block fills this map, and it is only read afterwards. Its keys are
     * upper-case two-letter codes and its values are digits without a plus.
     */
    private static final Map<String, String> callingCodes = new HashMap<>();

    static {
        for (String pair : CALLING_CODES.split(" ")) {
            // The first two characters are the key and the rest is the code, so "DE49" maps "DE"
            // to "49". Several keys share "1", and a repeated key would keep its last value.
            callingCodes.put(pair.substring(0, 2), pair.substring(2));
        }
    }

    private CountryCodeUtil() {
    }

    /**
     * The country of the SIM card, else of the mobile network, else of the locale; null when none
     * of them names one.
     */
    @Nullable
    public static String getCountryIso(@Nullable Context context) {
        if (context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                if (!NullSafe.isEmptyOrNull(telephony.getSimCountryIso())) {
                    // Upper-casing with Locale.US keeps the result the same under locales with
                    // special casing rules, so "de" becomes "DE" and matches the map keys.
                    return telephony.getSimCountryIso().toUpperCase(Locale.US);
                }
                if (!NullSafe.isEmptyOrNull(telephony.getNetworkCountryIso())) {
                    return telephony.getNetworkCountryIso().toUpperCase(Locale.US);
                }
            }
        }
        // This fallback is reached without a context, without a telephony service, or when both
        // telephony countries are empty; an empty locale country gives null.
        String country = Locale.getDefault().getCountry();
        return NullSafe.isEmptyOrNull(country) ? null : country.toUpperCase(Locale.US);
    }

    /**
     * The calling code of the country, without "+", or "" for a code it does not know.
     */
    @NonNull
    public static String getCountryCode(@NonNull String countryIso) {
        // Upper-casing lets "de" find "DE". A null argument throws, and an unknown code such as
        // "XX" gives "".
        String code = callingCodes.get(countryIso.toUpperCase(Locale.US));
        return code == null ? "" : code;
    }
}
