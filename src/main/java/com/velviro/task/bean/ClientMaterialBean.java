package com.velviro.task.bean;

/**
 * 物料 (an item of the material list). Equal by id, since it keys the shopping-cart map.
 * numbers is the count sent back in the approval's shopItemServiceList.
 */
public class ClientMaterialBean {
    private long id;
    private String name;
    private String model;
    private String unit;
    private String numbers;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getUnit() {
        return unit;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClientMaterialBean && ((ClientMaterialBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
