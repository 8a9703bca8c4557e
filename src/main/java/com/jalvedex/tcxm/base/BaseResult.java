/*
 * A generic response envelope made of an error number, a content string and a typed data payload;
 * the fields are public and also have getters.
 */
package com.jalvedex.tcxm.base;

public class BaseResult<T> {

    public int errno;
    public String content;
    public T data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public T getData() {
        return data;
    }
}
