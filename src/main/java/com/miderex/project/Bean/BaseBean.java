/*
 * Serializable wrapper pairing an int code and a message with a payload of type T.
 */
package com.miderex.project.Bean;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

    public int code;
    public String msg;
    public T data;

}
