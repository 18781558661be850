/*
 * Gson-mapped, serializable record of a status code together with the episode index and drama id.
 */
package com.cf.channel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthResult implements Serializable {

    @SerializedName("status")
    public int status;


    @SerializedName("index")//剧集index
    public int index;


    @SerializedName("dramaId")//剧集Id
    public String dramaId;

}
