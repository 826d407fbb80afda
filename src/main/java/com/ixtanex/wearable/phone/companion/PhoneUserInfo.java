/*
 * Holds a user id, a token, a challenge and two chain strings for the phone companion, and
 * converts them to and from JSON with Gson. Gson maps each instance field to a JSON key of the
 * same name, so renaming a field changes the wire format.
 */
package com.ixtanex.wearable.phone.companion;

import android.util.Log;

import com.google.gson.Gson;

public class PhoneUserInfo {
    private static final String TAG = PhoneUserInfo.class.getSimpleName();
    private String userId;
    private String jwt;
    private String challenge;
    private String phoneUserChain;
    private String phoneWatchChain;

    public PhoneUserInfo(String userId, String jwt, String challenge, String phoneUserChain, String phoneWatchChain) {
        this.userId = userId;
        this.jwt = jwt;
        this.challenge = challenge;
        this.phoneUserChain = phoneUserChain;
        this.phoneWatchChain = phoneWatchChain;
    }

    public String getChallenge() {
        return challenge;
    }

    /**
     * Returns null instead of throwing when Gson rejects the text, so callers must check for null.
     * Keys missing from the JSON leave their fields null.
     */
    public static PhoneUserInfo fromJson(String json) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, PhoneUserInfo.class);
        } catch (Exception e) {
            Log.e(TAG, "fromJson: ", e);
            return null;
        }
    }

    public String getJwt() {
        return jwt;
    }

    public String getPhoneUserChain() {
        return phoneUserChain;
    }

    public String getPhoneWatchChain() {
        return phoneWatchChain;
    }

    public String getUserId() {
        return userId;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public void setPhoneUserChain(String phoneUserChain) {
        this.phoneUserChain = phoneUserChain;
    }

    public void setPhoneWatchChain(String phoneWatchChain) {
        this.phoneWatchChain = phoneWatchChain;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Gson skips the static TAG field, so the output holds only the five instance fields, keyed by
     * their field names.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        return "PhoneUserInfo{" + "userId='" + userId + '\'' + ", jwt='" + jwt + '\'' + ", challenge='" + challenge + '\'' + ", phoneUserChain='" + phoneUserChain + '\'' + ", phoneWatchChain='" + phoneWatchChain + '\'' + '}';
    }
}
