package com.garbenor.slcxsj.entity;

/**
 * 车牌前缀数据库 (CarNumberDao) 的一行: 城市 id 与名称.
 */
public class CarNumber {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
