/*
 * Empty class that holds no state and defines no methods.
 */
package com.normevo.whispering.dao;

public class CoreDataOperations
{
}
