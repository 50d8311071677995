package com.fenratia.zhumu.util;

/**
 * Codes ZhumuLoginView.b(int) handles specially. Code 100 has no dedicated message in
 * getErrorMessage.
 */
public interface ZhumuRiskCheckErrorCode {
    int ERROR_CODE_100 = 100;
    int ERROR_CODE_200 = 200;
    int ERROR_CODE_500 = 500;
    int ERROR_CODE_3005 = 3005;
    int ERROR_CODE_5001 = 5001;
    int ERROR_CODE_5014 = 5014;
    int ERROR_CODE_5102 = 5102;
    int ERROR_CODE_27000 = 27000;
    int ERROR_CODE_27001 = 27001;
    int ERROR_CODE_50001 = 50001;
    int ERROR_CODE_50002 = 50002;
    int ERROR_CODE_50003 = 50003;
}
