/*
 * Carries a list of order rows plus a separate count, with one nested row type, OrderList, that
 * records a single order's product, station, member, payment, refund and amount details. Order and
 * OrderList are plain mutable beans: every field is private and read or written only through its
 * getter and setter, with no validation or derived values. Both implement Serializable without a
 * declared serialVersionUID, so the JVM computes one from the class shape. Adding, removing or
 * retyping a field therefore makes earlier serialized instances unreadable.
 */
package com.mibenia.posmachine.entity;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable{

    /**
     * Stored independently of dataList, and nothing here keeps it equal to dataList.size(), so the
     * two can differ, for example a count of 120 alongside a list holding 20 rows.
     */
    private int totalCnt;
    /**
     * Null until setDataList is called, so callers must check before iterating.
     */
    private List<OrderList> dataList;

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * Order.
     */
    public List<OrderList> getDataList() {
        return dataList;
    }

    /**
     * Stores the given reference as is, including null; no copy is made.
     */
    public void setDataList(List<OrderList> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so an OrderList needs no enclosing Order instance and can be created and
     * serialized on its own.
     */
    public static class OrderList implements Serializable {

        /**
         * Numeric fields default to 0 and String fields to null until set, so a row filled field
         * by field reports 0 for any amount or time that was never set.
         */
        private String prName;
        /**
         * Prices and amounts are double, so sums over many rows carry binary floating-point
         * rounding; adding 0.1 three times gives 0.30000000000000004, not 0.3.
         */
        private double discPrice;
        /**
         * payType, refundStatus and payStatus are plain int codes, and this class defines no
         * constants or allowed ranges for them.
         */
        private int payType;
        private int city;
        private double serviceAmt;
        private int province;
        private String cityName;
        private String hqName;
        private String groupNo;
        private String payMethodCode;
        /**
         * vol is a double, so it can hold fractional quantities such as 12.5.
         */
        private double vol;
        private double realAmt;
        /**
         * area is a long while province and city are int, so code copying between these three
         * fields must not assume one width.
         */
        private long area;
        private String areaName;
        private String address;
        private double privilegeAmt;
        private String provinceName;
        private String fuelOrderId;
        private String paymentId;
        /**
         * refundTime, payTime, updateTime and createTime are longs; this class fixes no unit or
         * epoch for them.
         */
        private long refundTime;
        private String stationName;
        private double statePrice;
        private long payTime;
        private double salePrice;
        private int refundStatus;
        /**
         * memo, memberName, memberTel and address are free Strings with no length or format checks
         * here.
         */
        private String memo;
        private double saleOffAmt;
        private long updateTime;
        private double settleAmt;
        private double discAmt;
        private String memberName;
        private double receAmt;
        private String fpId;
        /**
         * fpNo is an int and fpId a String; the two are separate fields with no link enforced
         * here.
         */
        private int fpNo;
        private String payMethodName;
        private long hqId;
        private String memberTel;
        private long createTime;
        /**
         * Identifiers use mixed types: id, hqId and stationId are long, prId is int, and
         * fuelOrderId, paymentId and memberId are String, so comparisons need the matching type,
         * or equals for the Strings.
         */
        private long id;
        private int payStatus;
        private long stationId;
        private String memberId;
        private int prId;

        public double getPrivilegeAmt() {
            return privilegeAmt;
        }

        public void setPrivilegeAmt(double privilegeAmt) {
            this.privilegeAmt = privilegeAmt;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public double getSettleAmt() {
            return settleAmt;
        }

        public void setSettleAmt(double settleAmt) {
            this.settleAmt = settleAmt;
        }

        public String getFuelOrderId() {
            return fuelOrderId;
        }

        public void setFuelOrderId(String fuelOrderId) {
            this.fuelOrderId = fuelOrderId;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public int getPrId() {
            return prId;
        }

        public void setPrId(int prId) {
            this.prId = prId;
        }

        /**
         * The payMethodId field is declared after these accessors; Java lets method bodies use a
         * field declared later in the class, so this placement has no effect.
         */
        public int getPayMethodId() {
            return payMethodId;
        }

        public void setPayMethodId(int payMethodId) {
            this.payMethodId = payMethodId;
        }

        private int payMethodId;


        public double getVol() {
            return vol;
        }

        public void setVol(double vol) {
            this.vol = vol;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }


        public double getSaleOffAmt() {
            return saleOffAmt;
        }

        public void setSaleOffAmt(double saleOffAmt) {
            this.saleOffAmt = saleOffAmt;
        }

        public String getPayMethodCode() {
            return payMethodCode;
        }

        public void setPayMethodCode(String payMethodCode) {
            this.payMethodCode = payMethodCode;
        }

        public int getFpNo() {
            return fpNo;
        }

        public void setFpNo(int fpNo) {
            this.fpNo = fpNo;
        }

        /**
         * id defaults to 0 when never set, so a 0 here cannot be told apart from a missing value.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public long getStationId() {
            return stationId;
        }

        public void setStationId(long stationId) {
            this.stationId = stationId;
        }

        public long getArea() {
            return area;
        }

        public void setArea(long area) {
            this.area = area;
        }

        public String getMemberTel() {
            return memberTel;
        }

        public void setMemberTel(String memberTel) {
            this.memberTel = memberTel;
        }

        public String getHqName() {
            return hqName;
        }

        public void setHqName(String hqName) {
            this.hqName = hqName;
        }

        public double getServiceAmt() {
            return serviceAmt;
        }

        public void setServiceAmt(double serviceAmt) {
            this.serviceAmt = serviceAmt;
        }

        public double getRealAmt() {
            return realAmt;
        }

        public void setRealAmt(double realAmt) {
            this.realAmt = realAmt;
        }

        public double getStatePrice() {
            return statePrice;
        }

        public void setStatePrice(double statePrice) {
            this.statePrice = statePrice;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public long getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(long refundTime) {
            this.refundTime = refundTime;
        }

        public String getPayMethodName() {
            return payMethodName;
        }

        public void setPayMethodName(String payMethodName) {
            this.payMethodName = payMethodName;
        }

        public String getPrName() {
            return prName;
        }

        public void setPrName(String prName) {
            this.prName = prName;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public double getDiscAmt() {
            return discAmt;
        }

        public void setDiscAmt(double discAmt) {
            this.discAmt = discAmt;
        }

        public double getReceAmt() {
            return receAmt;
        }

        public void setReceAmt(double receAmt) {
            this.receAmt = receAmt;
        }

        public long getHqId() {
            return hqId;
        }

        public void setHqId(long hqId) {
            this.hqId = hqId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getFpId() {
            return fpId;
        }

        public void setFpId(String fpId) {
            this.fpId = fpId;
        }

        /**
         * Like payMethodId, settleTotal is declared after its accessors, which changes nothing at
         * runtime.
         */
        public double getSettleTotal() {
            return settleTotal;
        }

        public void setSettleTotal(double settleTotal) {
            this.settleTotal = settleTotal;
        }

        public double getDiscPrice() {
            return discPrice;
        }

        public void setDiscPrice(double discPrice) {
            this.discPrice = discPrice;
        }

        private double settleTotal;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        /**
         * Defaults to 0 when unset, so an unset payStatus reads the same as a code of 0.
         */
        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }


    }



}
