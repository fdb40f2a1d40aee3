/*
 * Keeps the signed-in user's session values in app preferences through PreferenceHelper, with one
 * static in-memory copy of each value. There are nine values: customer, season and user IDs, SRM
 * start and end dates, cart commitment status, lock status, and commitment start and end times.
 * Each save method writes its value under a fixed BataConstants.PreferenceStrings key, then sets
 * the matching field to null. Each getter reads the preference only while its field is null, so
 * the first get after a save or clear reloads from storage, and later gets return the cached
 * string. saveUserData fills all nine values from a login response, and clearUserData writes an
 * empty string to every key.
 */
package com.teldavia.bpsmobile.utilities;

import android.content.Context;

import com.teldavia.bpsmobile.beans.response.AuthenticationByLoginResponse;

/**
 * Helper class used to get user related data defined in the shared preferences.
 *
 */
public class UserHelper {

    /**
     * These static caches live for the whole process and are shared by every caller. A null field
     * means the value was never loaded or a save has invalidated it.
     */
    private static String mCustomerID;
    private static String mSeasonID;
    private static String mUserID;
    private static String mSrmStartDate;
    private static String mSrmEndDate;
    private static String mCartCommitmentStatus;
    private static String mUserLockStatus;
    private static String mCommitmentStartTime;
    private static String mCommitmentEndTime;

    /**
     * Save user data from the authentication response.
     *
     * @param response
     */
    public static void saveUserData(Context context, AuthenticationByLoginResponse response) {
        // A null response throws NullPointerException here, before any key is written. Each save
        // is independent, so the order of these calls does not change the stored result.
        saveCustomerID(context, response.getCustomerId());
        saveSeasonID(context, response.getSeasonId());
        saveUserID(context, response.getUserId());
        saveSrmStartDate(context,response.getSrmStartDate());
        saveSrmEndDate(context,response.getSrmEndDate());
        saveCartCommitmentStatus(context,response.getCommitment());
        saveUserLockStatus(context,response.getLockflag());
        saveCommitmentStartTime(context,response.getCommitmentStartTime());
        saveCommitmentEndTime(context,response.getCommitmentEndTime());
    }

    /**
     * Store customer ID.
     *
     * @param context
     * @param customerID
     */
    public static void saveCustomerID(Context context, String customerID) {
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.CUSTOMER_ID, customerID);
        // The cache is cleared rather than set to customerID, so it only ever holds what was read
        // back through PreferenceHelper. The next getCustomerID call performs that read.
        mCustomerID = null;
    }

    /**
     * Get customer ID.
     *
     * @param context
     * @return
     */
    public static String getCustomerID(Context context) {
        // For example, after saveCustomerID(ctx, "C1") the field is null, so the first call reads
        // "C1" and keeps it; later calls skip the read until another save or clearUserData. If the
        // read yields null, the field stays null and every call reads again.
        if (mCustomerID == null) {
            mCustomerID = PreferenceHelper.getFromPreference(context, BataConstants.PreferenceStrings.CUSTOMER_ID, "");
        }

        return mCustomerID;
    }

    /**
     * Store season ID.
     *
     * @param context
     * @param seasonID
     */
    public static void saveSeasonID(Context context, String seasonID) {
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.SEASON_ID, seasonID);
        // This drops the cached season so getSeasonID reloads the stored value.
        mSeasonID = null;
    }

    /**
     * Get season ID.
     *
     * @param context
     * @return
     */
    public static String getSeasonID(Context context) {
        // The "" passed here is the default handed to getFromPreference. It is used the same way
        // by every getter in this class.
        if (mSeasonID == null) {
            mSeasonID = PreferenceHelper.getFromPreference(context, BataConstants.PreferenceStrings.SEASON_ID, "");
        }

        return mSeasonID;
    }

    /**
     * Clear user data.
     *
     * @param context
     */
    public static void clearUserData(Context context) {
        // Each key is overwritten with an empty string and its cache nulled in pairs. A getter
        // called afterwards therefore rereads storage instead of returning the value held before
        // the clear.
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.CUSTOMER_ID, "");
        mCustomerID = null;
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.SEASON_ID, "");
        mSeasonID = null;
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.USER_ID, "");
        mUserID = null;
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.SRM_START_DATE, "");
        mSrmStartDate = null;
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.SRM_END_DATE, "");
        mSrmEndDate = null;
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.CART_COMMITMENT_STATUS, "");
        mCartCommitmentStatus = null;
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.USER_LOCK_STATUS, "");
        mUserLockStatus = null;
        // The commitment times are reset with the other values, so a later login that leaves them
        // unset does not inherit old times.
        PreferenceHelper.putToPreference(context,BataConstants.PreferenceStrings.COMMITMENT_START_TIME,"");
        mCommitmentStartTime = null;
        PreferenceHelper.putToPreference(context,BataConstants.PreferenceStrings.COMMITMENT_END_TIME,"");
        mCommitmentEndTime = null;
    }

    /**
     * Store User ID.
     *
     * @param context
     * @param userID
     */
    public static void saveUserID(Context context, String userID) {
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.USER_ID, userID);
        // This invalidates the cached user ID after the write so the next getUserID reflects
        // storage.
        mUserID = null;
    }

    /**
     * Get UserID.
     *
     * @param context
     * @return
     */
    public static String getUserID(Context context) {
        // The preference is read only on a cache miss; a cached value may be returned with any
        // Context.
        if (mUserID == null) {
            mUserID = PreferenceHelper.getFromPreference(context, BataConstants.PreferenceStrings.USER_ID, "");
        }

        return mUserID;
    }

    /**
     * Store srm Start date
     *
     * @param context
     * @param srmStartDate
     */
    public static void saveSrmStartDate(Context context, String srmStartDate) {
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.SRM_START_DATE, srmStartDate);
        // Nulling the field is what makes a new start date visible to getSrmStartDate.
        mSrmStartDate = null;
    }

    /**
     * Get srmStartDate
     *
     * @param context
     * @return
     */
    public static String getSrmStartDate(Context context) {
        // This is lazily loaded like the other getters; the value is returned as the stored string
        // with no date parsing.
        if (mSrmStartDate == null) {
            mSrmStartDate = PreferenceHelper.getFromPreference(context, BataConstants.PreferenceStrings.SRM_START_DATE, "");
        }

        return mSrmStartDate;
    }

    /**
     * Store srm End Date
     *
     * @param context
     * @param srmEndDate
     */
    public static void saveSrmEndDate(Context context, String srmEndDate) {
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.SRM_END_DATE, srmEndDate);
        // This drops the cached end date so the next getSrmEndDate reloads it.
        mSrmEndDate = null;
    }

    /**
     * Get srmEndDate
     *
     * @param context
     * @return
     */
    public static String getSrmEndDate(Context context) {
        // The value comes from the cache when present, otherwise from the SRM_END_DATE key.
        if (mSrmEndDate == null) {
            mSrmEndDate = PreferenceHelper.getFromPreference(context, BataConstants.PreferenceStrings.SRM_END_DATE, "");
        }

        return mSrmEndDate;
    }

    /**
     * Store cartCommitmentStatus
     *
     * @param context
     * @param cartCommitmentStatus
     */
    public static void saveCartCommitmentStatus(Context context, String cartCommitmentStatus) {
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.CART_COMMITMENT_STATUS, cartCommitmentStatus);
        // This invalidates the cached commitment status after the write.
        mCartCommitmentStatus = null;
    }

    /**
     * Get cart commitment status
     *
     * @param context
     * @return
     */
    public static String getCartCommitmentStatus(Context context) {
        // The status is returned as the raw stored string; no check of its content happens here.
        if (mCartCommitmentStatus == null) {
            mCartCommitmentStatus = PreferenceHelper.getFromPreference(context, BataConstants.PreferenceStrings.CART_COMMITMENT_STATUS, "");
        }

        return mCartCommitmentStatus;
    }

    /**
     * Store userLockStatus
     *
     * @param context
     * @param userLockStatus
     */
    public static void saveUserLockStatus(Context context, String userLockStatus) {
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.USER_LOCK_STATUS, userLockStatus);
        // This drops the cached lock flag so getUserLockStatus rereads it.
        mUserLockStatus = null;
    }

    /**
     * Get userLockStatus
     *
     * @param context
     * @return
     */
    public static String getUserLockStatus(Context context) {
        // The lock flag saved by saveUserData is returned as a string, loaded on the first call
        // after a save or clear.
        if (mUserLockStatus == null) {
            mUserLockStatus = PreferenceHelper.getFromPreference(context, BataConstants.PreferenceStrings.USER_LOCK_STATUS, "");
        }

        return mUserLockStatus;
    }

    /**
     * Store commitmentStartTime
     *
     * @param context
     * @param commitmentStartTime
     */
    public static void saveCommitmentStartTime(Context context, String commitmentStartTime) {
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.COMMITMENT_START_TIME, commitmentStartTime);
        // This invalidates the cached start time after the write.
        mCommitmentStartTime = null;
    }

    /**
     * Get commitmentStartTime
     *
     * @param context
     * @return
     */
    public static String getCommitmentStartTime(Context context) {
        // The value is reloaded from COMMITMENT_START_TIME only while the cache is null.
        if (mCommitmentStartTime == null) {
            mCommitmentStartTime = PreferenceHelper.getFromPreference(context, BataConstants.PreferenceStrings.COMMITMENT_START_TIME, "");
        }

        return mCommitmentStartTime;
    }

    /**
     * Store commitmentEndTime
     *
     * @param context
     * @param commitmentEndTime
     */
    public static void saveCommitmentEndTime(Context context, String commitmentEndTime) {
        PreferenceHelper.putToPreference(context, BataConstants.PreferenceStrings.COMMITMENT_END_TIME, commitmentEndTime);
        // This drops the cached end time so the next getCommitmentEndTime reloads it.
        mCommitmentEndTime = null;
    }

    /**
     * Get commitmentEndTime
     *
     * @param context
     * @return
     */
    public static String getCommitmentEndTime(Context context) {
        if (mCommitmentEndTime == null) {
            // This follows the same cache-miss read as the other getters, keyed by
            // COMMITMENT_END_TIME.
            mCommitmentEndTime = PreferenceHelper.getFromPreference(context, BataConstants.PreferenceStrings.COMMITMENT_END_TIME, "");
        }

        return mCommitmentEndTime;
    }

}
