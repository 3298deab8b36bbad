/*
 * Models the error part of a server reply as a type string, a message and an optional expiry time.
 * The constants list the known type strings. The is-checks compare type with one or more of them,
 * ignoring case, and group related types: two limit types, emulator with fraud, and three ban
 * types. getFree4GameExceptionMessage turns an exception into user-facing text from string
 * resources, falling back to the server message for types it does not map.
 */
package com.ralvedor.common.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ralvedor.common.CasesApplication;
import com.ralvedor.common.util.Constants;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.pubcrts.R;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseException {

    /**
     * Type strings matched against type. Some constant names differ from their values; for
     * example, BONUS_CODE_ALREADY_USED_EXCEPTION holds "BONUS_CODE_USED".
     */
    public static final String CONNECTION_PROBLEMS_EXCEPTION = "CONNECTION_PROBLEMS";

    public static final String UNKNOWN_EXCEPTION = "UNKNOWN";

    public static final String SESSION_EXPIRED_EXCEPTION = "SESSION_EXPIRED";

    public static final String USER_NOT_FOUND_EXCEPTION = "USER_NOT_FOUND";

    public static final String INVALID_ACCOUNT_EXCEPTION = "INVALID_ACCOUNT";

    public static final String ACCOUNT_BANNED_EXCEPTION = "ACCOUNT_BANNED";
    public static final String ACCOUNT_LIMIT_EXCEPTION = "ACCOUNT_LIMIT";
    public static final String IP_BANNED_EXCEPTION = "IP_BANNED";

    public static final String GAME_NAME_BANNED_EXCEPTION = "GAME_NAME_BANNED";

    public static final String LIMIT_EXCEEDED_EXCEPTION = "LIMIT_EXCEEDED";

    public static final String EMULATOR_DETECTED_EXCEPTION = "EMULATOR_DETECTED";

    public static final String FRAUD_ALERT_EXCEPTION = "FRAUD_ALERT";

    public static final String BONUS_CODE_ALREADY_USED_EXCEPTION = "BONUS_CODE_USED";

    public static final String BONUS_CODE_NOT_FOUND_EXCEPTION = "BONUS_CODE_NOT_FOUND";

    public static final String BONUS_CODE_INVALID_EXCEPTION = "BONUS_CODE_INVALID";

    public static final String STEAM_TRADE_LOTTERY_CANNOT_ATTEMPT_EXCEPTION = "LOTTERY_CANNOT_ATTEMPT";

    public static final String STEAM_TRADE_LOTTERY_UNAVALIABLE_EXCEPTION = "LOTTERY_UNAVAILABLE";

    public static final String STEAM_TRADE_LOTTERY_NO_INVENTORY_ROOM_EXCEPTION = "LOTTERY_NO_INVENTORY_ROOM";

    public static final String INVALID_PURCHASE_EXCEPTION = "INVALID_PURCHASE";

    public static final String COMPLETION_REQUIRED_EXCEPTION = "COMPLETION_REQUIRED";


    public String type;
    public String message;
    public Date expireTime;

    public boolean isSessionExpired() {
        return isOfType(SESSION_EXPIRED_EXCEPTION);
    }

    /**
     * True for either the general limit type or the account limit type.
     */
    public boolean isLimitExceededException() {
        return isOfType(LIMIT_EXCEEDED_EXCEPTION) ||
                isOfType(ACCOUNT_LIMIT_EXCEPTION);
    }

    /**
     * An emulator detection and a fraud alert count as the same kind of error.
     */
    public boolean isEmulatorException() {
        return isOfType(EMULATOR_DETECTED_EXCEPTION) ||
                isOfType(FRAUD_ALERT_EXCEPTION);
    }

    /**
     * True for any of the account, IP or game-name ban types.
     */
    public boolean isBannedException() {
        return isOfType(ACCOUNT_BANNED_EXCEPTION) ||
                isOfType(GAME_NAME_BANNED_EXCEPTION) ||
                isOfType(IP_BANNED_EXCEPTION);
    }

    public boolean isInvalidPurchase() {
        return isOfType(INVALID_PURCHASE_EXCEPTION);
    }

    /**
     * A null type matches nothing, so every is-check returns false for it. "session_expired" still
     * matches SESSION_EXPIRED_EXCEPTION because case is ignored.
     */
    public boolean isOfType(String exceptionType) {
        return type != null && type.equalsIgnoreCase(exceptionType);
    }

    /**
     * Requires a non-null exception and a ready application context, since every mapped text comes
     * from string resources.
     */
    public static String getFree4GameExceptionMessage(ResponseException exception) {
        Context context = CasesApplication.getContext();

        String exceptionMessage;
        // When there is no type at all, the generic something_wrong text is returned and any
        // message is ignored.
        if (exception.type == null) {
            exceptionMessage = context.getString(R.string.something_wrong);
        } else {
            // Upper-casing lets "limit_exceeded" hit the LIMIT_EXCEEDED case, matching the
            // case-insensitive isOfType. toUpperCase uses the default locale.
            switch (exception.type.toUpperCase()) {
                case LIMIT_EXCEEDED_EXCEPTION:
                case ACCOUNT_LIMIT_EXCEPTION:
                    exceptionMessage = context.getString(R.string.limit_accounts_exceeded);
                    break;
                case INVALID_ACCOUNT_EXCEPTION:
                    exceptionMessage = context.getString(R.string.wrong_trade_url);
                    break;
                case EMULATOR_DETECTED_EXCEPTION:
                case FRAUD_ALERT_EXCEPTION:
                    // With an expiry time, the text includes it formatted by
                    // PriceFormatter.dateFormat; without one, it shows Constants.SUPPORT_EMAIL
                    // instead.
                    exceptionMessage = exception.expireTime != null ? context.getString(R.string.event_emulator_detected_expire,
                            PriceFormatter.dateFormat.format(exception.expireTime))
                            : context.getString(R.string.event_emulator_detected, Constants.SUPPORT_EMAIL);
                    break;
                case ACCOUNT_BANNED_EXCEPTION:
                case IP_BANNED_EXCEPTION:
                case GAME_NAME_BANNED_EXCEPTION:
                    exceptionMessage = context.getString(R.string.event_banned);
                    break;
                case BONUS_CODE_NOT_FOUND_EXCEPTION:
                    exceptionMessage = context.getString(R.string.bonus_code_not_found_error);
                    break;
                case BONUS_CODE_ALREADY_USED_EXCEPTION:
                    exceptionMessage = context.getString(R.string.bonus_code_already_used_error);
                    break;
                case BONUS_CODE_INVALID_EXCEPTION:
                    exceptionMessage = context.getString(R.string.bonus_code_invalid_error);
                    break;
                case COMPLETION_REQUIRED_EXCEPTION:
                    exceptionMessage = context.getString(R.string.completion_required_error);
                    break;
                // Unmapped types, such as SESSION_EXPIRED, USER_NOT_FOUND, the lottery types and
                // INVALID_PURCHASE, return the server message as it is, which can be null.
                default:
                    exceptionMessage = exception.message;
                    break;
            }
        }
        return exceptionMessage;
    }

}
