/*
 * Describes one event from the server: a numeric type, a payment, a count, a message, a creation
 * time and an id. The constants give event names as strings and as integer type codes. The two
 * sets do not line up one to one: codes 7, 9 and 10 have no string constant.
 */
package com.ralvedor.common.models;

public class EventData {
    public static final String WITHDRAWAL_EVENT = "WITHDRAWAL_EVENT";
    public static final String OFFER_COMPLETED_EVENT = "OFFER_COMPLETED_EVENT";
    public static final String REFERRAL_ADDED_EVENT = "REFERRAL_ADDED_EVENT";
    public static final String FIRST_LOGIN_BY_INVITATION_EVENT = "FIRST_LOGIN_BY_INVITATION_EVENT";
    public static final String REFERRAL_CHARGED_EVENT = "REFERRAL_CHARGED_EVENT";
    public static final String INVALID_ACCOUNT_EVENT = "INVALID_ACCOUNT_EVENT";
    public static final String USER_BANNED_EVENT = "USER_BANNED_EVENT";
    public static final String BROAD_NOTIFICATION = "BROAD_NOTIFICATION";
    public static final String GAME_NAME_NOT_DEFINED_EVENT = "GAME_NAME_NOT_DEFINED_EVENT";

    /**
     * Codes 1 to 11 run in sequence; the broad notification uses 100, outside that range.
     */
    public static final int BROAD_NOTIFICATION_TYPE = 100;
    public static final int WITHDRAWAL_EVENT_TYPE = 1;
    public static final int OFFER_COMPLETED_EVENT_TYPE = 2;
    public static final int REFERRAL_ADDED_EVENT_TYPE = 3;
    public static final int FIRST_LOGIN_BY_INVITATION_EVENT_TYPE = 4;
    public static final int REFERRAL_CHARGED_EVENT_TYPE = 5;
    public static final int INVALID_ACCOUNT_EVENT_TYPE = 6;
    public static final int NOT_ENOUGH_MONEY_EVENT_TYPE = 7;
    public static final int USER_BANNED_EVENT_TYPE = 8;
    public static final int WITHDRAWAL_READY_EVENT_TYPE = 9;
    public static final int TAKEN_CODE_EVENT_TYPE = 10;
    public static final int GAME_NAME_NOT_DEFINED_EVENT_TYPE = 11;


    /**
     * type starts at 0, which no constant uses, so an event whose type was never set matches none
     * of them.
     */
    public int type = 0;
    public long payment = 0;
    public int count;
    public String message;
    public long createTime;
    public long id;
}
