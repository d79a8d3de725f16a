/*
 * Data record for one oil gun as returned by the list request. It carries station, product and
 * price fields plus a local select flag used by the selection screen. compareTo orders by fpNo,
 * which the presenter uses to sort and the adapter uses for row labels. The class is Serializable,
 * so instances can be passed in serialized form.
 */
package com.mibenia.posmachine.function.oilgun;

import java.io.Serializable;

public class OilGun implements Comparable<OilGun>, Serializable
{
    /**
     * UI state changed by row clicks and select-all; false unless set.
     */
    private boolean select;
    private String idStr;

    private String hqName;
    private double statePrice;
    private double salePrice;
    private String prName;
    private int prId;
    private long updateTime;
    private long hqId;
    private long createTime;
    private String fpId;
    private String stationName;
    private double discPrice;
    private long id;
    /**
     * Gun number, used as the sort key, the label number and the key into the saved selection map.
     */
    private int fpNo;
    private long stationId;

    public boolean isSelect()
    {
        return select;
    }

    public void setSelect(boolean select)
    {
        this.select = select;
    }

    public String getIdStr()
    {
        return idStr;
    }

    public void setIdStr(String idStr)
    {
        this.idStr = idStr;
    }

    public String getHqName()
    {
        return hqName;
    }

    public void setHqName(String hqName)
    {
        this.hqName = hqName;
    }

    public double getStatePrice()
    {
        return statePrice;
    }

    public void setStatePrice(double statePrice)
    {
        this.statePrice = statePrice;
    }

    public double getSalePrice()
    {
        return salePrice;
    }

    public void setSalePrice(double salePrice)
    {
        this.salePrice = salePrice;
    }

    public String getPrName()
    {
        return prName;
    }

    public void setPrName(String prName)
    {
        this.prName = prName;
    }

    public int getPrId()
    {
        return prId;
    }

    public void setPrId(int prId)
    {
        this.prId = prId;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public long getHqId()
    {
        return hqId;
    }

    public void setHqId(long hqId)
    {
        this.hqId = hqId;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public String getFpId()
    {
        return fpId;
    }

    public void setFpId(String fpId)
    {
        this.fpId = fpId;
    }

    public String getStationName()
    {
        return stationName;
    }

    public void setStationName(String stationName)
    {
        this.stationName = stationName;
    }

    public double getDiscPrice()
    {
        return discPrice;
    }

    public void setDiscPrice(double discPrice)
    {
        this.discPrice = discPrice;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public int getFpNo()
    {
        return fpNo;
    }

    public void setFpNo(int fpNo)
    {
        this.fpNo = fpNo;
    }

    public long getStationId()
    {
        return stationId;
    }

    public void setStationId(long stationId)
    {
        this.stationId = stationId;
    }

    @Override
    public int compareTo(OilGun fpBean)
    {
        // Ascending by fpNo. For example, gun 2 against gun 5 gives -3, so gun 2 comes first.
        return fpNo - fpBean.getFpNo();
    }
}
