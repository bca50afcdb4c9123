package com.velviro.task.bean;

/**
 * 工单类别 (TaskBean.categories).
 */
public enum TicketCategories {
    REPAIR(1), // 报修
    COMPLAINT(2), // 投诉
    EMPLOYEECOMLAINT(3), // 内部投诉
    PHENOMENON(4), // 随手拍
    DISPATCHCENTER(5), // 调度中心
    TRANSPORTATION(6), // 运输
    PICKING(7); // 领料

    private final int value;

    TicketCategories(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
