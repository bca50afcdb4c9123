/*
 * Lists the ticket states in workflow order, each holding the integer code that getValue returns.
 */
package com.velviro.task.bean;

/**
 * 工单状态 (TaskBean.status).
 */
public enum TicketStatus {
    DISPATCH(1), // 待分配
    EXECUTION(2), // 执行中
    CHECKING(3), // 待验收
    FINISH(4); // 已完成

    private final int value;

    TicketStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
