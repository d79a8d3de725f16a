/*
 * Generic response envelope: string code and message plus a typed data payload.
 */
package com.mibenia.posmachine.data;

import java.io.Serializable;

public class Result<T> implements Serializable{

    public String code;
    public String msg;
    public T data;
}
