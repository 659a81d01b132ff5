/*
 * Carries a report filed against one item: the reported object's id and type, the report's own id
 * and type, and a timestamp typed as java.lang.Object so it can take a server-side placeholder.
 * ReportID can only be given through the five-argument constructor, and no getter returns it. The
 * no-arg constructor leaves every field null for setter-based filling.
 */
package com.dranovik.app.Models;

public class Report {
    private String ObjectId;

    public Report() {
    }

    private String ObjectType;
    private String ReportID;
    private String ReportType;
    private java.lang.Object timestamp;

    public Report(String objectId, String objectType,String reportID, String reportType, java.lang.Object timestamp) {
        ObjectId = objectId;
        ObjectType = objectType;
        this.ReportID=reportID;
        ReportType = reportType;
        this.timestamp = timestamp;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public String getObjectType() {
        return ObjectType;
    }

    public String getReportType() {
        return ReportType;
    }

    public java.lang.Object getTimestamp() {
        return timestamp;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    public void setObjectType(String objectType) {
        ObjectType = objectType;
    }
    public void setReportType(String reportType) {
        ReportType = reportType;
    }

    public void setTimestamp(java.lang.Object timestamp) {
        this.timestamp = timestamp;
    }
}
