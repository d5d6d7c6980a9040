/*
 * Empty public class that declares no fields, methods or constructors.
 */
package kr.co.melsara;

public class DataBindingTriggerClass {
}
