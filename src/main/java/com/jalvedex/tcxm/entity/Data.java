/*
 * Generic wrapper whose single public field, list, holds a value of type T and stays null until
 * assigned.
 */
package com.jalvedex.tcxm.entity;

public class Data<T> {
    public T list;
}
