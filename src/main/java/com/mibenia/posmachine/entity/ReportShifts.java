/*
 * Holds one shift report row: who worked it, which station and group it covers, its start and end
 * times, and its totals for volume, orders and amounts. It is a plain mutable Serializable bean in
 * which every field is private and reachable only through its getter and setter, with no checks or
 * computed values.
 */
package com.mibenia.posmachine.entity;

import java.io.Serializable;

public class ReportShifts implements Serializable {

    private String empName;
    /**
     * groupStartTime and groupEndTime are separate longs; nothing here enforces start not after
     * end or fixes a time unit.
     */
    private long groupEndTime;
    /**
     * id, hqId and stationId are Strings here, whereas Order.OrderList holds hqId and stationId as
     * long. Matching a shift to its orders therefore needs a conversion such as Long.parseLong,
     * which throws NumberFormatException on non-numeric text.
     */
    private String id;
    private String hqId;
    private String hqName;
    private String stationId;
    private String stationName;
    private long groupStartTime;
    /**
     * Same name and String type as Order.OrderList.groupNo.
     */
    private String groupNo;
    private double totalVol;
    /**
     * totalOrder is a double, while ReportSummary.PaySummaryBean.totalOrder is an int; converting
     * needs an explicit cast, which truncates, so 3.9 becomes 3.
     */
    private double totalOrder;
    /**
     * Totals are stored as given and never recomputed from orders; each reads 0 until set.
     */
    private double totalReceAmt;
    private double totalRealAmt;
    private double totalDiscAmt;
    private double totalRefundAmt;
    private long createTime;
    private long updateTime;

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public long getGroupEndTime() {
        return groupEndTime;
    }

    public void setGroupEndTime(long groupEndTime) {
        this.groupEndTime = groupEndTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHqId() {
        return hqId;
    }

    public void setHqId(String hqId) {
        this.hqId = hqId;
    }

    public String getHqName() {
        return hqName;
    }

    public void setHqName(String hqName) {
        this.hqName = hqName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public long getGroupStartTime() {
        return groupStartTime;
    }

    public void setGroupStartTime(long groupStartTime) {
        this.groupStartTime = groupStartTime;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public double getTotalVol() {
        return totalVol;
    }

    public void setTotalVol(double totalVol) {
        this.totalVol = totalVol;
    }

    public double getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(double totalOrder) {
        this.totalOrder = totalOrder;
    }

    public double getTotalReceAmt() {
        return totalReceAmt;
    }

    public void setTotalReceAmt(double totalReceAmt) {
        this.totalReceAmt = totalReceAmt;
    }

    public double getTotalRealAmt() {
        return totalRealAmt;
    }

    public void setTotalRealAmt(double totalRealAmt) {
        this.totalRealAmt = totalRealAmt;
    }

    public double getTotalDiscAmt() {
        return totalDiscAmt;
    }

    public void setTotalDiscAmt(double totalDiscAmt) {
        this.totalDiscAmt = totalDiscAmt;
    }

    public double getTotalRefundAmt() {
        return totalRefundAmt;
    }

    public void setTotalRefundAmt(double totalRefundAmt) {
        this.totalRefundAmt = totalRefundAmt;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
