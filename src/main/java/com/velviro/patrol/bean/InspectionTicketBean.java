package com.velviro.patrol.bean;

/**
 * One checked item of a patrol report, sent as JSON. status: 0 不合格, otherwise 合格.
 */
public class InspectionTicketBean {
    private int inspectionPointsProjectId;
    private int status;

    public int getInspectionPointsProjectId() {
        return inspectionPointsProjectId;
    }

    public void setInspectionPointsProjectId(int inspectionPointsProjectId) {
        this.inspectionPointsProjectId = inspectionPointsProjectId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
