/*
 * Carries the session id and user id of the gotLoginInfo reply. Being Serializable, it can be put
 * into an Intent or a Bundle.
 */
package com.cf.channel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson fills these fields from the JSON keys sessionId and uid.
 */
public class LoginResult implements Serializable {

    @SerializedName("sessionId")
    public String sessionId;

    @SerializedName("uid")
    public String uid;

}
