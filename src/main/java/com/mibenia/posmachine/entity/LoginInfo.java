/*
 * Holds one set of login credentials (account, password, a kaptcha value and a flag to skip it) as
 * a mutable, Serializable object whose Gson annotations fix the JSON key names.
 */
package com.mibenia.posmachine.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    @SerializedName("account")
    String account;
    /**
     * When Gson reads JSON, this field accepts the key password, pass or pass1; when Gson writes
     * JSON it always uses password.
     */
    @SerializedName(value = "password", alternate = {"pass", "pass1"})
    String password;
    /**
     * kaptcha and skipKaptcha carry no annotation, so Gson maps them by their field names as
     * written.
     */
    String kaptcha;
    boolean skipKaptcha;

    public LoginInfo(String account, String password, String kaptcha, boolean skipKaptcha) {
        this.account = account;
        this.password = password;
        this.kaptcha = kaptcha;
        this.skipKaptcha = skipKaptcha;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getKaptcha() {
        return kaptcha;
    }

    public void setKaptcha(String kaptcha) {
        this.kaptcha = kaptcha;
    }

    public boolean isSkipKaptcha() {
        return skipKaptcha;
    }

    public void setSkipKaptcha(boolean skipKaptcha) {
        this.skipKaptcha = skipKaptcha;
    }

    @Override
    public String toString() {
        return "User{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", kaptcha='" + kaptcha + '\'' +
                ", skipKaptcha=" + skipKaptcha +
                '}';
    }
}
