/*
 * Declares no fields or methods; only a no-argument constructor exists.
 */
package com.normevo.whispering.dao.events;

public class TempClass {


    public TempClass(){

    }
}
