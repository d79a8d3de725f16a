/*
 * Wraps an integer event code with an untyped payload, so receivers must cast object according to
 * code.
 */
package com.fenbevel.lib.pos.constant;

public class EventMessage {

    public static final int Event_Net_Status = 100;
    public static final int Event_Plate_Picture = 101;
    public static final int Event_Print_Result = 102;
    public static final int Event_Print_Message = 103;

    public Object object;
    public int code;

    /**
     * Stores both arguments unchanged and accepts a null object.
     */
    public EventMessage(int code,Object object) {
        this.object = object;
        this.code = code;
    }
}
