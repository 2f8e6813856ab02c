/*
 * Plain holder for an auth token and the coid, ncoid and union_id strings; each field has an
 * unchecked getter and setter and stays null until set.
 */
package com.welsatec.cloudwpfun.http.bean;

public class NovelData {
    private String authToken;
    private String coid;
    private String ncoid;
    private String union_id;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCoid() {
        return coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getNcoid() {
        return ncoid;
    }

    public void setNcoid(String ncoid) {
        this.ncoid = ncoid;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }
}
