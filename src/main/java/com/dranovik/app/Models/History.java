/*
 * Stores one history entry: an object and its id, a date string, a type string and a long
 * timestamp. The five-argument constructor fills every field, while the no-argument constructor
 * and setters build it field by field. @SuppressWarnings("unused") only silences unused-member
 * warnings.
 */
package com.dranovik.app.Models;

/**
 * Package-private, so the class cannot be used outside com.dranovik.app.Models even though its
 * members are public.
 */
class History {
    private String ObjectID;
    /**
     * Resolves to com.dranovik.app.Models.Object, because a type in the same package shadows
     * java.lang.Object.
     */
    private Object object;
    private String Date;
    private String Type;
    /**
     * Primitive long, so it reads as 0 after the no-argument constructor until setTimestamp is
     * called.
     */
    private long Timestamp;


    /**
     * The parameter order differs from the field order: object comes before objectID, and
     * timestamp comes last.
     */
    public History(Object object, String objectID, String date, String type, long timestamp) {
        this.object = object;
        this.ObjectID = objectID;
        this.Date = date;
        this.Timestamp = timestamp;
        this.Type = type;
    }

    @SuppressWarnings("unused")
    public long getTimestamp() {
        return Timestamp;
    }

    @SuppressWarnings("unused")
    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }

    @SuppressWarnings("unused")
    public History() {
        //Empty constructor
    }

    @SuppressWarnings("unused")
    public Object getObject() {
        return object;
    }

    @SuppressWarnings("unused")
    public void setObject(Object object) {
        this.object = object;
    }

    @SuppressWarnings("unused")
    public String getObjectID() {
        return ObjectID;
    }

    @SuppressWarnings("unused")
    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }

    @SuppressWarnings("unused")
    public String getDate() {
        return Date;
    }

    @SuppressWarnings("unused")
    public void setDate(String date) {
        Date = date;
    }

    @SuppressWarnings("unused")
    public String getType() {
        return Type;
    }

    @SuppressWarnings("unused")
    public void setType(String type) {
        Type = type;
    }
}
