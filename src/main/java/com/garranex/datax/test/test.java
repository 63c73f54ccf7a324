/*
 * Declares an empty public class named test with no members.
 */
package com.garranex.datax.test;

public class test {
}
