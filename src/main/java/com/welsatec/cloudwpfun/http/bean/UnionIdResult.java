/*
 * Response type that adds to BaseResult a data object carrying unionId, appDeviceId and
 * firstLinkTime strings, each with a getter and setter.
 */
package com.welsatec.cloudwpfun.http.bean;

public class UnionIdResult extends BaseResult {


    public UnionIdData getData() {
        return data;
    }

    public void setData(UnionIdData data) {
        this.data = data;
    }

    private UnionIdData data;

    /**
     * UnionIdData is a non-static inner class, so creating one in code needs an enclosing
     * UnionIdResult instance.
     */
    public class  UnionIdData{
        private String unionId;
        private String appDeviceId;
        private String firstLinkTime;

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getAppDeviceId() {
            return appDeviceId;
        }

        public void setAppDeviceId(String appDeviceId) {
            this.appDeviceId = appDeviceId;
        }

        public String getFirstLinkTime() {
            return firstLinkTime;
        }

        public void setFirstLinkTime(String firstLinkTime) {
            this.firstLinkTime = firstLinkTime;
        }
    }
}
