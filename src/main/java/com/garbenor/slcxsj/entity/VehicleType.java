/*
 * Gson-filled brand with its list of models. It plugs into BopomofoSortable through
 * getSortableString, so brands can be sorted and grouped by their name.
 */
package com.garbenor.slcxsj.entity;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 车辆品牌 (getCarTypes 的列表项) 及其车型. JSON 键: id, name, carTypes[{id, name}].
 * 按品牌名的拼音排序分组.
 */
public class VehicleType extends BopomofoSortable {
    private int id;
    private String name;
    private List<CarTypesBean> carTypes;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CarTypesBean> getCarTypes() {
        return carTypes;
    }

    @NonNull
    @Override
    public String getSortableString() {
        // Falls back to an empty string so the @NonNull contract still holds when a brand arrives
        // without a name.
        return name == null ? "" : name;
    }

    /**
     * 品牌下的一个车型.
     */
    public static class CarTypesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
