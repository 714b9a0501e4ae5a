/*
 * Declares a checked exception type with no added fields or constructors.
 */
package com.dramerex.network.exception;

public class ApiException2 extends Exception{

}
