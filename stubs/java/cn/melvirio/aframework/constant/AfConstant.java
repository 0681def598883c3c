/*
 * Replacement of the maker's own framework library (cn.melvirio.aframework), which no registry
 * serves: written from how the app calls it, with only the members the app uses.
 */
package cn.melvirio.aframework.constant;

/**
 * The base of the app's constants class.
 */
public class AfConstant {
}
