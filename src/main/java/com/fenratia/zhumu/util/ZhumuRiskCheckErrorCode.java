package com.fenratia.zhumu.util;

/**
 * Codes ZhumuLoginView.onLoginErrorCode(int) handles specially. Code 100 has no dedicated message in
 * getErrorMessage.
 */
public interface ZhumuRiskCheckErrorCode {
    int ERROR_CODE_100 = 100;
    int ERROR_PARAM = 200;
    int ERROR_SERVER = 500;
    int ERROR_USERNAME_PASSWORD = 3005;
    int ERROR_INVALID_USER = 5001;
    int ERROR_USER_LOCKED = 5014;
    int ERROR_SIX_TIMES = 5102;
    int ERROR_RISK_AREA = 27000;
    int ERROR_USER_INFO = 27001;
    int ERROR_TIMEOUT = 50001;
    int ERROR_CONNECTION_FAIL = 50002;
    int ERROR_WRONG_RESPONSE = 50003;
}
